/*
 * Connects the question form's layout to a CreateQuestionFragment by finding its three required
 * views and storing them in the fragment's fields. unbind clears those fields again, and it may
 * run only once.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.topstcn.core.widget.materialEdittext.MaterialEditText;

public class CreateQuestionFragment_ViewBinding implements Unbinder
{
    private CreateQuestionFragment target;
    
    /**
     * Runs on the UI thread. A missing id or wrong view type fails immediately, with the quoted
     * field name in the error.
     */
    @UiThread
    public CreateQuestionFragment_ViewBinding(CreateQuestionFragment target, View source)
    {
        this.target = target;
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.gv_question_images, "field \'noScrollgridview\'", GridView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_question_content, "field \'etContent\'", MaterialEditText.class);
        target.mInquiryAskTip = Utils.findRequiredViewAsType(source, R.id.inquiryAskTip, "field \'mInquiryAskTip\'", TextView.class);
    }
    
    /**
     * A second call throws. Clearing target first is what makes that check work.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        CreateQuestionFragment target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.noScrollgridview = null;
        target.etContent = null;
        target.mInquiryAskTip = null;
    }
}
