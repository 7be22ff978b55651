/*
 * Runs a phone-number and verification-code login screen. The user types a phone number, asks for
 * a code and submits. The phone format is checked here before the request is handed to
 * LoginPresenter. The presenter reports back through the View callbacks: countdown ticks, the
 * loading dialog and login success. The login button is enabled only while both fields hold text
 * and the agreement checkbox is checked. Three boolean flags track these, and the text watchers
 * and the checkbox listener update them and recompute the button state.
 */
package com.pelmebex.dance.mine.login;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.data.bean.ThirdLoginBean;
import com.pelmebex.dance.support.Config;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AbstractBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    @BindView(R.id.mRvThirdLogin)
    RecyclerView mRvThirdLogin;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtVerifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_privacy_declare)
    TextView mTvPrivacyDeclare;
    @BindView(R.id.tv_get_verify_code)
    TextView mTvGetCaptcha;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.checkbox_xy)
    AppCompatCheckBox checkBox;
    /**
     * True while the phone field holds any text, spaces included; the phone format is checked only
     * when a button is clicked.
     */
    boolean isInputPhoneNum;
    boolean isInputVerifyCode;
    /**
     * Mirrors the agreement checkbox; it starts false, so the login button starts disabled.
     */
    private boolean isCurrentCheckXY = false;

    @OnClick(R.id.tv_user_xy)
    void onUserXy() {
        // Opens the fixed user-agreement page in WebViewActivity.
        WebViewActivity.start(this, "https://agreement.example/html/%E5%B9%BF%E5%9C%BA%E8%88%9E%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html", "");
    }

    @OnClick(R.id.tv_ys_xy)
    void onYsXy() {
        // Uses the same privacy link as the clickable span built in initPrivacyDeclare.
        WebViewActivity.start(this, Config.getPrivacyLink(), "");
    }

    @OnClick(R.id.tv_get_verify_code)
    void onGetVerifyCode() {
        // The number is trimmed before validation, so surrounding spaces typed by the user do not
        // fail the phone-number check.
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.show(getString(R.string.phone_num_format_in_correct));
            return;
        }
        // The presenter starts the countdown before the network call, and the first tick disables
        // this button.
        mPresenter.requestGetCaptcha(phoneNum);
    }

    @OnClick(R.id.tv_login)
    void onLogin() {
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtil.isPhoneNum(phoneNum)) {
            ToastUtil.show(getString(R.string.phone_num_format_in_correct));
            return;
        }
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        // Only emptiness is checked here; whether the code is correct is decided by the login
        // request.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(getString(R.string.verify_code_can_not_be_empty));
            return;
        }
        // The presenter decides between binding this phone to an existing session and a full
        // login.
        mPresenter.login(phoneNum, verifyCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initPrivacyDeclare();
        initEditText();
        // Focus is requested after the view is laid out. The null check matters because unbind
        // sets the bound fields to null, and that may happen before the posted task runs.
        mEtPhone.post(() -> {
            if (mEtPhone != null) {
                mEtPhone.requestFocus();
            }
        });

        // Records the checkbox state and recomputes the login button from all three conditions on
        // each change.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCurrentCheckXY = isChecked;
                if (isChecked) {
                    mTvLogin.setEnabled(isLoginEnable());
                } else
                    mTvLogin.setEnabled(isLoginEnable());
            }
        });
        // Forces the checkbox to the flag's initial false value. If the layout had it checked,
        // this change fires the listener above and disables login.
        checkBox.setChecked(isCurrentCheckXY);
    }

    private void initEditText() {
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text clears the flag, for example after the user deletes the whole number,
                // which disables the login button again.
                isInputPhoneNum = !TextUtils.isEmpty(s);
                enableLoginFunction();
            }
        });
        mEtVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isInputVerifyCode = !TextUtils.isEmpty(s);
                enableLoginFunction();
            }
        });
    }

    /**
     * 只要手机号，验证码为空，是否接受协议这三者有一个不成立，就禁用登录
     */
    private boolean isLoginEnable() {
        // Example: a phone number and a code are typed but the box is unchecked, giving true &&
        // true && false, so the button stays disabled.
        return isInputVerifyCode && isInputPhoneNum && isCurrentCheckXY;
    }

    private void enableLoginFunction() {
        mTvLogin.setEnabled(isLoginEnable());
    }


    private void initPrivacyDeclare() {
        // A translucent colour (alpha B3) shared by the link text, the span colour and the link
        // text colour.
        final int highLightColor = Color.parseColor("#B3FF4245");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(LoginActivity.this, Config.getPrivacyLink(), "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(true);
            }
        };

        // Only the bracketed part gets the colour span and the clickable span; the leading text
        // stays plain and cannot be tapped.
        Spanny spanny = new Spanny().append("阅读并勾选同意").append("《隐私协议》", new ForegroundColorSpan(highLightColor), clickableSpan);
        mTvPrivacyDeclare.setLinkTextColor(highLightColor);
        // Without LinkMovementMethod, the ClickableSpan would receive no taps.
        mTvPrivacyDeclare.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured background from flashing behind the link when
        // it is pressed.
        mTvPrivacyDeclare.setHighlightColor(Color.TRANSPARENT);
        mTvPrivacyDeclare.setText(spanny);
    }

    @Override
    public void showLoadingView() {
        // mLoadingDialog is owned by the base activity; the presenter shows it only for the
        // full-login request.
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingView() {
        mLoadingDialog.dismiss();
    }

    private void initRecyclerView() {
        // The same list backs the adapter and the click lookup below, so an adapter position
        // indexes it directly.
        List<ThirdLoginBean> lists = getThirdLoginList();
        mRvThirdLogin.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<ThirdLoginBean, BaseViewHolder> adapter = new BaseQuickAdapter<ThirdLoginBean, BaseViewHolder>(R.layout.adapter_thirdpart_login_type, lists) {
            @Override
            protected void convert(BaseViewHolder helper, ThirdLoginBean item) {
                helper.setText(R.id.tv_name, item.getName())
                        .setImageResource(R.id.iv_img, item.getImgId());
            }
        };
        mRvThirdLogin.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ThirdLoginBean item = lists.get(position);
            switch (item.getType()) {
            }
        });
    }

    private List<ThirdLoginBean> getThirdLoginList() {
        List<ThirdLoginBean> lists = new ArrayList<>();
        return lists;
    }

    @Override
    public void onCaptchaCountDownFinished() {
        // Restores the label and re-enables the button once the presenter's timer finishes.
        mTvGetCaptcha.setText(R.string.get_verify_code);
        mTvGetCaptcha.setEnabled(true);
    }

    @Override
    public void onCaptchaCountDownTick(long second) {
        // The seconds value is already truncated by the presenter: for example, 4,999 ms left
        // shows as 4. Disabling the button on every tick keeps a new code from being requested
        // mid-countdown.
        mTvGetCaptcha.setText(StringUtil.format(R.string.format_countdown_second, second));
        mTvGetCaptcha.setEnabled(false);
    }

    @Override
    public void onLoginSuccess() {
        showMessage(getString(R.string.login_success));
        // RESULT_OK lets an activity that started this screen for a result know that the login
        // succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
