/*
 * Shows RespIndicator.Indicator records in a RecyclerView as four kinds of row, chosen by each
 * item's view mode: a row with no bound views, a title, an overview card and a single reading with
 * its date. onCreateDefaultViewHolder inflates the layout for the mode, and
 * onBindDefaultViewHolder sends the holder to the matching bind method, which fills its views from
 * the item. The overview card animates the latest value and shows its diagnosis, standard values
 * and unit. Its taps go either to AppRouter.openDetailByType with the item's index id or to
 * IndicatorSaver's input flow, together with the stored activity and fragment.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.record.RespIndicator;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.calendar.IndicatorSaver;
import com.zennorix.health.ui.gout.fragment.record.IndicatorInputFragment;
import com.zennorix.health.ui.gout.widget.CircleProgressView;
import com.zennorix.health.ui.gout.widget.NumberView;
import com.zennorix.health.ui.gout.widget.risenumber.RiseNumberTextView;
import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.utils.StringUtils;

public class IndicatorInputAdapter extends BaseRecyclerAdapter<RespIndicator.Indicator> {
  /**
   * The fragment and activity are kept to pass to IndicatorSaver.showIndicatorInput when the
   * overview card's go control is tapped.
   */
  private IndicatorInputFragment fragment;
  private Activity    activity;
  private Long        indexId;
  
  public IndicatorInputAdapter(Context context, int mode, Long indexId, Activity activity, IndicatorInputFragment fragment) {
    super(context, mode);
    this.fragment = fragment;
    this.activity = activity;
    this.indexId = indexId;
  }
  
  @Override
  public int getItemViewType(int position) {
    // The view type is the item's own view mode, so every number handled here must match the cases
    // in onCreateDefaultViewHolder and onBindDefaultViewHolder.
    return getItem(position).getViewMode();
  }
  
  @Override
  protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    switch (viewType) {
      // Mode 1 gets a holder with no fields, so onBindDefaultViewHolder has nothing to fill for it
      // and takes its default branch.
      case 1:
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        holder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
        break;
  
      case 2:
        holder = new TitleViewHolder(inflater.inflate(R.layout.g_list_cell_index_title, parent, false));
        break;
  
      case 3:
        holder = new TopViewHolder(inflater.inflate(R.layout.list_cell_indicator_input_top, parent, false));
        break;
  
      case 4:
        holder = new ItemViewHolder(inflater.inflate(R.layout.list_cell_indicator_input_item, parent, false));
        break;
  
      // An unknown mode still needs a holder, so it gets the overview layout. onBindDefaultViewHolder
      // leaves it unfilled.
      default:
        holder = new TopViewHolder(inflater.inflate(R.layout.list_cell_indicator_input_top, parent, false));
        break;
    }
    return holder;
  }
  
  @Override
  protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespIndicator.Indicator item, int position) {
    // This switches on the holder's type, not the item's, so each cast is valid only while this
    // mapping matches onCreateDefaultViewHolder.
    switch (holder.getItemViewType()) {
      case 2:
        bindTitleViewHolder((TitleViewHolder) holder, item, position);
        break;
  
      case 3:
        bindTopViewHolder((TopViewHolder) holder, item, position);
        break;
  
      case 4:
        bindItemViewHolder((ItemViewHolder) holder, item, position);
        break;
        
      default:
        break;
    }
  }
  
  /**
   * 空白模块
   */
  class BlankViewHolder extends RecyclerView.ViewHolder {
    public BlankViewHolder(View itemView) {
      super(itemView);
    }
  }
  
  /**
   *
   * 标题
   */
  class TitleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title) TextView     title;
    @BindView(R.id.label) TextView     label;
    @BindView(R.id.ivArrow) ImageView      arrow;
    @BindView(R.id.rl_item) LinearLayout   rltem;
    
    public TitleViewHolder(View itemView) {
      super(itemView);
      // Views are bound once here; a recycled holder keeps them, and only the bind methods run
      // again for each new item.
      ButterKnife.bind(this, itemView);
    }
  }
  
  private void bindTitleViewHolder(TitleViewHolder holder, final RespIndicator.Indicator info, int position) {
    // Label and arrow are hidden on every bind, so a title row never shows them, whatever the
    // layout's defaults.
    holder.label.setVisibility(View.GONE);
    holder.arrow.setVisibility(View.GONE);
    holder.rltem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
  }
  
  /**
   *
   * 概览
   */
  class TopViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progress_view2) CircleProgressView progressView;
    @BindView(R.id.tv_number) RiseNumberTextView      riseNumberTextView;
    @BindView(R.id.tv_top) TextView       topView;
    @BindView(R.id.tv_status) TextView    status;
    @BindView(R.id.tv_bottom) TextView    bottomView;
    @BindView(R.id.tv_standard_val) TextView  standard;
    @BindView(R.id.tv_unit) TextView          unit;
    @BindView(R.id.tv_desc) TextView          desc;
    @BindView(R.id.go_indicator_input) TextView      go;
    
    public TopViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
  
  private void bindTopViewHolder(TopViewHolder holder, final RespIndicator.Indicator indicator, final int position) {
    // The ring is reset to zero and redrawn on each bind, so a recycled card does not keep the
    // previous item's progress.
    holder.progressView.setHasDg(false);
    holder.progressView.setProgress(0.0F);
    holder.progressView.refresh();
    
    holder.go.setText("\u8bb0\u5f55\u6307\u6807");
    
    holder.topView.setText("\u6307\u6807\u503c");
    
    // 含有小数点时显示一位小数, 否则显示整数
    if (StringUtils.contains(indicator.getMonitorValue(), ".")) {
      holder.riseNumberTextView.showOneDecimal();
    } else {
      holder.riseNumberTextView.showWholeNumbers();
    }
    holder.riseNumberTextView.withDuration(800L);
    // Three outcomes: a numeric value is passed as a float and the animation is started, a
    // non-numeric one is shown as plain text, and an empty one shows three dashes.
    if (StringUtils.isNotEmpty(indicator.getMonitorValue())) {
      if (StringUtils.isNumber(indicator.getMonitorValue())) {
        holder.riseNumberTextView.withFloat(Float.valueOf(indicator.getMonitorValue())).start();
      } else {
        holder.riseNumberTextView.setText(indicator.getMonitorValue());
      }
    } else {
      holder.riseNumberTextView.setText("---");
    }
    
    holder.status.setText(indicator.getDiagnoseResult());
    
    holder.bottomView.setText(indicator.getDay());
    
    // The label and the standard values are parsed as HTML, so the <br> puts the values on their
    // own line and any markup in getStandardVals is rendered.
    holder.standard.setText(Html.fromHtml("\u6807\u51c6\u503c\uff1a<br>" + indicator.getStandardVals()));
    
    // Both branches set the visibility, so a recycled card does not keep a unit line from an item
    // of another index type; only "criticalNumber" shows it.
    if (StringUtils.equals("criticalNumber", indicator.getIndexType())) {
      holder.unit.setVisibility(View.VISIBLE);
      holder.unit.setText("\u5355\u4f4d\uff1a" + indicator.getIndexUnit());
    } else {
      holder.unit.setVisibility(View.GONE);
    }
    
    // Listeners are replaced on every bind and capture the final indicator, so a tap acts on the
    // item currently shown.
    holder.desc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppRouter.openDetailByType(context, indicator.getIndexId(),"physical");
      }
    });
    
    holder.go.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        IndicatorSaver.showIndicatorInput(context, activity, indicator, fragment);
      }
    });
  }
  
  /**
   *
   * 指标项
   */
  class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_val) NumberView numberView;
    @BindView(R.id.tv_unit) TextView  unit;
    @BindView(R.id.tv_status) TextView status;
    @BindView(R.id.tv_date) TextView  date;
    
    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
  
  private void bindItemViewHolder(ItemViewHolder holder, RespIndicator.Indicator indicator, int position) {
    // Value, diagnosis and time come from the nested record returned by getItem(), while the unit
    // comes from the outer indicator.
    holder.numberView.setText(indicator.getItem().getMonitorValue());
    holder.unit.setText(indicator.getIndexUnit());
    // The raw diagnosis result is mapped to display text through MemberIndexUtils instead of being
    // shown as is.
    holder.status.setText(MemberIndexUtils.getDiagnoseText(indicator.getItem().getDiagnoseResult()));
    // The monitor time is formatted with a pattern of four-digit year, two-digit month and
    // two-digit day, each followed by a literal separator.
    holder.date.setText(com.topstcn.core.utils.DateUtils.format(indicator.getItem().getMonitorTime(), "yyyy\u5e74MM\u6708dd\u65e5"));
  }
  
}
