/*
 * Drives a RecyclerView form in which each MemberIndex item picks its own row kind through
 * getViewMode: 3 gives a typed or selectable value row, 2 a date row, and 1 or any other value an
 * empty row. Each value the user enters goes two ways at once, into the item itself and into the
 * GoutCommonInputFragment through putValue; the date goes only to the fragment, under a null item.
 * setFragment must be called before rows are bound, since the date, select and typing paths all
 * call into the fragment.
 */
package com.zennorix.health.ui.gout.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.GoutCommonInputFragment;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class GoutCommonInputAdapter extends BaseRecyclerAdapter<MemberIndex> {

    public GoutCommonInputAdapter(Context context, int mode) {
        super(context, mode);
    }

    /**
     * The row kind comes straight from the item, so the same number drives
     * onCreateDefaultViewHolder and onBindDefaultViewHolder; an item whose mode is neither 2 nor 3
     * gets a blank row.
     */
    @Override
    public int getItemViewType(int position) {
        MemberIndex memberIndex = getItem(position);
        return memberIndex.getViewMode();
    }

    /**
     * Stays null until setFragment runs. Binding a date row, picking a select value and typing all
     * call into it.
     */
    private GoutCommonInputFragment fragment;

    public void setFragment(GoutCommonInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vHolder;
        switch (viewType) {
            case 3:
                vHolder = new IndexViewHolder(inflater.inflate(R.layout.g_list_cell_input_index, parent,
                    false));
                break;
            case 2:
                vHolder = new DateViewHolder(inflater.inflate(R.layout.g_list_cell_input_date, parent,
                    false));
                break;
            case 1:
            default:
                vHolder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
        }
        return vHolder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, MemberIndex item, int position) {
        // Switches on the holder's type rather than the item's. The two match because the holder
        // was created for this position's getItemViewType.
        switch (viewHolder.getItemViewType()) {
            case 3:
                bindIndexHolder((IndexViewHolder) viewHolder, item);
                break;
            case 2:
                bindDateHolder((DateViewHolder) viewHolder, item);
                break;
            case 1:
            // A blank row has nothing to fill.
            default:
                break;
        }
    }


    private void bindDateHolder(final DateViewHolder holder, final MemberIndex index) {
        // An item without a monitor time shows the moment of binding, formatted as a day.
        Date date = index.getMonitorTime();
        if (date == null) {
            date = new Date();
        }
        holder.monitorTime.setText(DateUtils.format(date, "yyyy-MM-dd"));
        // Each bind reports the shown day to the fragment under a null item, so the fragment holds
        // a date even if the user never opens the picker.
        fragment.putValue(null, DateUtils.format(date, "yyyy-MM-dd"));
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
                          int dayOfMonth) {
                // Starts from the current moment and replaces only the year, month and day.
                // monthOfYear goes into Calendar.MONTH unchanged, so it is taken as zero-based;
                // March arrives as 2. The time of day is kept but dropped by the date-only format.
                Calendar cal = new GregorianCalendar();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                holder.monitorTime.setText(DateUtils.format(cal.getTime(), "yyyy-MM-dd"));
                fragment.putValue(null, DateUtils.format(cal.getTime(), "yyyy-MM-dd"));
            }
        };

        // The picker's first date is taken from the clock at bind time, not from the day the row
        // shows.
        Calendar now = Calendar.getInstance();
        final DatePickerDialog.Builder builder = new DatePickerDialog.Builder(
            listener,
            now.get(Calendar.YEAR), // initial year
            now.get(Calendar.MONTH), // initial month
            now.get(Calendar.DAY_OF_MONTH) // initial day
        );
        // Years outside 1970 to 2032 cannot be picked.
        builder.setYearRange(1970, 2032);

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog from the shared builder and shows it through the
                // host activity's fragment manager.
                builder.build().show(fragment.getActivity().getSupportFragmentManager(), "Tag");
            }
        });
    }

    private void bindIndexHolder(final IndexViewHolder holder, final MemberIndex index) {
        holder.monitorLabel.setText(index.getIndexName());
        holder.indexUnit.setText(index.getIndexUnit());

        // A null or empty unit sets the view to GONE, so it takes no space in the row.
        holder.indexUnit.setVisibility(StringUtils.isEmpty(index.getIndexUnit()) ? View.GONE : View
            .VISIBLE);
        if (StringUtils.isNotEmpty(index.getIndexUnit())) {
            holder.indexUnit.setVisibility(View.VISIBLE);
            holder.indexUnit.setText(index.getIndexUnit());
        }

        // The watcher of the item this row showed before goes first, so that the text set below
        // is not reported for that item. A value is written with the cursor at its end, so typing
        // appends; an item with no value clears the row.
        holder.monitorValue.removeTextChangedListener(holder.watcher);
        if (StringUtils.isNotEmpty(index.getMonitorValue())) {
            holder.monitorValue.setText(index.getMonitorValue());
            holder.monitorValue.setSelection(index.getMonitorValue().length());//将光标移至文字末尾
        } else {
            holder.monitorValue.setText(null);
        }
        // The placeholder is put in brackets after the prompt; a placeholder of 3-7 gives
        // 请输入(3-7).
        if (StringUtils.isNotEmpty(index.getPlaceholder())) {
            holder.monitorValue.setHint("请输入(" + index.getPlaceholder() + ")");
        } else {
            holder.monitorValue.setHint("请输入");
        }

        // A select row takes no typing: it loses focus, cannot gain it again, opens the choice
        // dialog on tap, and its hint replaces the one set above. No watcher is attached here, so
        // its value reaches the fragment only through the dialog.
        if (StringUtils.equals(index.getIndexType(), "select")) {
            holder.monitorValue.clearFocus();
            holder.monitorValue.setFocusable(false);
            holder.monitorValue.setHint("请选择");
            holder.monitorValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectDialog(index, holder.monitorValue);
                }
            });
        } else {
            // Every other row takes typing again, and reports each edit to the fragment as it
            // happens.
            holder.monitorValue.setFocusableInTouchMode(true);
            // Removes the click handler that a recycled select row may have left on the field.
            holder.monitorValue.setOnClickListener(null);
            holder.watcher = new ValueChangeWatcher(index);
            holder.monitorValue.addTextChangedListener(holder.watcher);
        }


        // Rows with an indexId get a help icon that opens that index's detail of type physical;
        // rows without one hide the icon.
        if (index.getIndexId() == null) {
            holder.iQuestion.setVisibility(View.GONE);
        } else {
            holder.iQuestion.setVisibility(View.VISIBLE);
            holder.iQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openDetailByType(context, index.getIndexId(), "physical");
                }
            });
        }
    }

    /**
     * Builds the choices by splitting indexSelect at commas, so low,normal,high gives three rows.
     * A tap stores the choice in the fragment, then on the item and in the field, and closes the
     * dialog. Because a select row has no watcher, setting the field's text here does not report
     * the value a second time.
     */
    private void showSelectDialog(final MemberIndex index, final EditText editText) {
        final String[] items = StringUtils.split(index.getIndexSelect(), ",");
        final NormalListDialog dialog = new NormalListDialog(context, items);
        dialog.title("请选择")
            .titleTextSize_SP(16.0F)
            .titleBgColor(ContextCompat.getColor(context, R.color.main_color))
            .itemPressColor(ContextCompat.getColor(context, R.color.window_background))
            .itemTextColor(ContextCompat.getColor(context, R.color.main_black2))
            .dividerColor(ContextCompat.getColor(context, R.color.default_line_color))
            .setItemExtraPadding(0, 8, 0, 8)
            .itemTextSize(15.0F)
            .cornerRadius(4.0F)
            .widthScale(0.8f)
            .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the split array in the order the rows are shown.
                String select = items[position];
                fragment.putValue(index, select);
                index.setMonitorValue(select);
                editText.setText(select);
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds a row that has nothing to bind. It is used for mode 1 and for any unknown mode.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.act_value)
        EditText monitorValue;
        @BindView(R.id.monitor_unit)
        TextView indexUnit;
        @BindView(R.id.monitor_value_label)
        TextView monitorLabel;
        @BindView(R.id.i_question)
        ImageView iQuestion;
        // The watcher of the value row's current item, if it takes typing.
        ValueChangeWatcher watcher;

        public IndexViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.act_monitor_time)
        TextView monitorTime;
        @BindView(R.id.rl_monitor_time)
        RelativeLayout llItem;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tied to one MemberIndex. Only afterTextChanged acts, and it passes the whole current text,
     * including an empty string when the field is cleared, to the fragment and to the item, whose
     * row shows it when bound again.
     */
    class ValueChangeWatcher implements TextWatcher {

        private MemberIndex memberIndex;

        public ValueChangeWatcher(MemberIndex index) {
            this.memberIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The fragment is told first, then the item, so both hold the same full text; typing 4
            // and then 2 reports 4 and then 42.
            fragment.putValue(memberIndex, s.toString());
            memberIndex.setMonitorValue(s.toString());
        }
    }
}
