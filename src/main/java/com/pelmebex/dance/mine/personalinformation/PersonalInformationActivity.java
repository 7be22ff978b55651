/*
 * Shows the signed-in user's profile (avatar, nickname, gender, address) in a header above a list
 * of bound login accounts, and lets each field be edited. Clicks on header rows open a picture
 * pick dialog, a nickname screen, a gender dialog or an address picker. Their results go to the
 * presenter, which calls back through the contract methods to refresh the matching view. Profile
 * data is loaded in initData and again whenever the nickname screen returns RESULT_OK. The header
 * views and gender dialog are built in initView and used by showUserInfo and the modify callbacks,
 * so those callbacks rely on initView having run.
 */
package com.pelmebex.dance.mine.personalinformation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.data.bean.LoginTypeBean;
import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.editnickname.EditNickNameActivity;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.pelmebex.dance.support.picker.AddressPicker;
import com.pelmebex.dance.support.widget.dialog.GenderSelectionDialog;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.AvoidResultManager;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImagePrefix;
import com.brisafen.support.utils.PermissionManager;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.imgpick.PicturePickDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息页面
 */
public class PersonalInformationActivity
        extends AbstractBaseActivity<PersonalInformationContract.View, PersonalInformationPresenter>
        implements PersonalInformationContract.View {
    /**
     * Header views are looked up in initHeaderView from the inflated header, not bound by
     * ButterKnife, so they stay null until initRecyclerView has run.
     */
    private ImageView mIvAvatar;
    private TextView mTvNickname, mTvSex, mTvAddress;
    private PicturePickDialog mPicturePickDialog;
    private GenderSelectionDialog mGenderSelectionDialog;
    private AddressPicker mAddressPicker;
    private AvoidResultManager mAvoidResultManager;
    private PermissionManager mPermissionManager;
    private BaseQuickAdapter<LoginTypeBean, BaseViewHolder> mAdapter;
    private List<LoginTypeBean> mLoginTypeBeanList;
    @BindView(R.id.mRvLogin)
    RecyclerView mRvLogin;

    @Override
    protected int getContentViewId() {
        return R.layout.act_personal_information;
    }

    @Override
    protected PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenter();
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    private void getUserInfo() {
        mPresenter.getUserInfo();
    }

    @Override
    protected void initView() {
        mAvoidResultManager = new AvoidResultManager(this);
        mPermissionManager = new PermissionManager(this);
        // The header click listeners read mPicturePickDialog and mGenderSelectionDialog only when
        // clicked, so creating those dialogs after the list is still in time.
        initRecyclerView();
        //上传图片类型的弹窗
        initPicturePickDialog();
        initGenderSelectionDialog();
    }

    /**
     * 创建已经登录的账号的RecyclerView
     */
    private void initRecyclerView() {
        mLoginTypeBeanList = getLoginTypeList();
        mRvLogin.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<LoginTypeBean, BaseViewHolder>(
                R.layout.adapter_third_part,
                mLoginTypeBeanList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, LoginTypeBean bean) {
                baseViewHolder.setText(R.id.tv_platform, bean.getPlatform())
                        .setText(R.id.tv_bind_info, bean.getName());
            }
        };
        View headView = LayoutInflater.from(this).inflate(R.layout.header_personal_information, null);
        initHeaderView(headView);
        mAdapter.setHeaderView(headView);
        mRvLogin.setAdapter(mAdapter);
    }

    /**
     * 获取已经登录的账号信息
     *
     * @return 返回已经登录的手机账号
     */
    private List<LoginTypeBean> getLoginTypeList() {
        List<LoginTypeBean> list = new ArrayList<>();
        // Always one entry: a phone label and the cached user's phone passed through
        // StringUtil.encryptPhone. UserManager must hold a user, since getUser() is dereferenced
        // directly.
        list.add(new LoginTypeBean("手机", StringUtil.encryptPhone(UserManager.getInstance().getUser().getPhone())));
        return list;
    }

    private void initHeaderView(View headView) {
        mIvAvatar = headView.findViewById(R.id.iv_avatar);
        mTvAddress = headView.findViewById(R.id.tv_address);
        mTvNickname = headView.findViewById(R.id.tv_nickname);
        mTvSex = headView.findViewById(R.id.tv_sex);
        //修改头像
        headView.findViewById(R.id.rl_avatar).setOnClickListener(v -> mPicturePickDialog.show());
        //修改昵称
        headView.findViewById(R.id.rl_nickname).setOnClickListener(v -> {
            Intent intent = new Intent(PersonalInformationActivity.this, EditNickNameActivity.class);
            intent.putExtra(EditNickNameActivity.EXTRA_KEY_NICKNAME, UserManager.getInstance().getUser().getNickname());
            // 787 is the request code. Only RESULT_OK reloads the profile from the server, so a
            // cancelled edit leaves the shown nickname unchanged.
            mAvoidResultManager.startForResult(intent, 787, (requestCode, resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    getUserInfo();
                }
            });
        });
        //修改性别
        headView.findViewById(R.id.rl_sex).setOnClickListener(v -> mGenderSelectionDialog.show());
        //修改地址
        headView.findViewById(R.id.rl_address).setOnClickListener(v -> showAddressPicker());
    }

    /**
     * 选择地址的选择器
     */
    private void showAddressPicker() {
        if (mAddressPicker == null) {
            mAddressPicker = AddressPicker.getInstance();
        }
        mAddressPicker.showPickerView(this, (province, city, district) -> {
            // Builds the province, a single space and the city, or just the province when the city
            // is empty; the district is not used. Example: province "P" and city "C" give "P C";
            // province "P" and city "" give "P".
            String address = province + (TextUtils.isEmpty(city) ? "" : " " + city);
            mPresenter.modifyAddress(address);
        });
    }

    /**
     * 创建修改头像的上传图片的弹窗
     */
    private void initPicturePickDialog() {
        mPicturePickDialog = new PicturePickDialog(this, "updateUserAvatar");
        mPicturePickDialog.setOnGetPictureCallback(filePath -> {
            // An empty path means no picture came back, so the user sees a failure toast and
            // nothing reaches the presenter.
            if (TextUtils.isEmpty(filePath)) {
                showMessage(getString(R.string.toast_upload_img_failed));
            } else {
                //压缩图片并上传
                mPresenter.compressAndUploadImage(filePath);
            }
        });
    }

    /**
     * 初始化性别选择弹窗
     */
    private void initGenderSelectionDialog() {
        mGenderSelectionDialog = new GenderSelectionDialog(this);
        // The selected gender string goes straight to the presenter. The label and check state
        // change only in modifyGenderSuccess, after the server accepts the change.
        mGenderSelectionDialog.setGenderSelectConfirmListener(gender -> mPresenter.modifyGender(gender));
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoadingView() {
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPermissionManager.destroy();
    }

    @Override
    public void showUserInfo(MoreUserInfo bean) {
        // Sex 0 shows the female label and any other value shows the male label. The dialog check
        // is synced with the same value as a string, matching the "0" test in modifyGenderSuccess.
        mTvSex.setText(bean.getSex() == 0 ? "女" : "男");
        mGenderSelectionDialog.setCheck(String.valueOf(bean.getSex()));
        mTvNickname.setText(bean.getNickname());
        mTvAddress.setText(bean.getAddress());
        ImageLoader.loadWithPlaceHolder(this, ImagePrefix.getImageUrl(bean.getAvatarId(), ""),
                R.mipmap.user_img_def, R.mipmap.user_img_def, mIvAvatar);
    }

    @Override
    public void modifyGenderSuccess(String gender) {
        mTvSex.setText(TextUtils.equals(gender, "0") ? "女" : "男");
        mGenderSelectionDialog.setCheck(gender);
    }

    @Override
    public void modifyAddressSuccess(String address) {
        mTvAddress.setText(address);
    }

    /**
     * 修改头像成功以后通知刷新用户信息并加载新头像
     */
    @Override
    public void modifyAvatarSuccess(String url) {
        // The event lets other subscribers refresh their user info, and the new avatar is then
        // loaded here without a placeholder.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        ImageLoader.loadWithNoPlaceHolder(this, ImagePrefix.getImageUrl(url, ""), mIvAvatar);
    }
}
