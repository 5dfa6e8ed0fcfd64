/*
 * Lets the user type a voucher code and exchange it. The button's click handler trims the input
 * and, if anything is left, shows a progress dialog and calls setAddChange, which sends the code
 * to the task controller. Success posts a VoucherAddEvent with the returned voucher and closes the
 * activity; failure reports the error.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.VoucherAddEvent;
import com.we.tennis.model.Vouchers;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.Res;

public class VoucherAddFragment extends BaseFragment {
    @InjectView(R.id.voucher_add_input)
    public EditText addInput;

    @InjectView(R.id.voucher_add_change)
    public Button addChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_add_voucher, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is set once onCreateView has bound addChange, which is why it happens here
        // and not in onCreate.
        addChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String code = addInput.getText().toString().trim();
                // Input of only spaces trims to empty and gets the not-null toast instead of a
                // request.
                if (code.length() > 0) {
                    showProgressDialog(Res.getString(R.string.msg_submit_waiting));
                    setAddChange(code);
                } else {
                    showToast(Res.getString(R.string.voucher_not_null));
                }

            }
        });
    }

    /**
     * Expects the caller to have shown the progress dialog already; both callbacks dismiss it.
     */
    public void setAddChange(String code) {
        TaskExecutor.TaskCallback<Vouchers> taskCallback = new TaskExecutor.TaskCallback<Vouchers>() {

            @Override
            public void onTaskSuccess(Vouchers byExchangeVo, Bundle param, Object tag) {
                dismissProgressDialog();
                Logger.e("addVoucher.....",byExchangeVo.toString());

                // The returned voucher is carried by the event to whichever screen listens for
                // VoucherAddEvent.
                EventBusUtils.post(new VoucherAddEvent(byExchangeVo));
                getActivity().finish();
                showToast(Res.getString(R.string.add_voucher_success));
            }

            @Override
            public void onTaskFailure(Throwable tx, Bundle param) {

                tx.printStackTrace();
                dismissProgressDialog();
                ErrorHandler.handleException(tx);
            }
        };
        TaskController.getInstance().getExchangeVoucher(code, taskCallback, this);
    }

}
