/*
 * First step of setting up an appointment: the user picks a sport from a horizontal list, chooses
 * free or AA payment with an amount, and picks a member limit from a dropdown. Choices go into the
 * shared Constants.ballEntity. The member limit is written as soon as a popup row is tapped, while
 * pay type, cost and sport type are written when the next-step button runs getAppointmentBallInfo.
 * That method validates the input and then asks the host activity to switch to page 1. Setup order
 * matters: onCreate caches the activity and sport names, onCreateView binds the views, and
 * onActivityCreated builds the adapter and listeners.
 */
package com.we.tennis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.activity.AppointmentBallActivity;
import com.we.tennis.adapter.BaseArrayAdapter;
import com.we.tennis.adapter.SportTypeAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.AppointmentBallEntity;
import com.we.tennis.model.Sport;
import com.we.tennis.utils.Res;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class AppointmentBallTypeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled from a string-array resource in onCreate and handed to the sport adapter in initData.
     */
    private String[] mSportsType;
    @InjectView(R.id.btn_next_step)
    public Button mBtnNextStep;
    @InjectView(R.id.listView)
    public HListView mSportTypeListView;
    private SportTypeAdapter mAdapter;
    @InjectView(R.id.tv_aa_name)
    public TextView mTvAaName;
    @InjectView(R.id.et_aa_money)
    public EditText mEtAaMoney;
    @InjectView(R.id.tv_free)
    public TextView mTvFree;
    @InjectView(R.id.scrollView)
    public ScrollView mScrollView;
    @InjectView(R.id.tv_member_count)
    public TextView mTvMemberCount;
    /**
     * Starts true, so unless the AA option is tapped the entity gets the FREE pay type and the
     * money field is never parsed.
     */
    private boolean isFree = true;
    private int mBtnNextStepTop;
    /**
     * Cast in onCreate, so hosting this fragment in any other activity throws ClassCastException.
     */
    private AppointmentBallActivity mActivity;
    /**
     * Created lazily on the first tap of the member-count view and reused after that, along with
     * its list and adapter.
     */
    private PopupWindow mMemberCountWindow;
    private ListView mListView;
    private ArrayList<String> mSportMemberItem;
    private MemberCountAdapter mMemberCountAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (AppointmentBallActivity) getActivity();
        mSportsType = Res.getStringArray(R.array.new_sport_type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_appointment_ball_type, null);
        // Must run before onActivityCreated, because initData and initListener dereference the
        // bound fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    public void initData() {
        mAdapter = new SportTypeAdapter(getActivity(), mSportsType);
        mSportTypeListView.setAdapter(mAdapter);
        //默认选中第一个球类
        mAdapter.setSelected(0);
    }

    public void initListener() {
        mBtnNextStep.setOnClickListener(this);

        mTvAaName.setOnClickListener(this);
        mTvFree.setOnClickListener(this);
        mTvMemberCount.setOnClickListener(this);
        //球类选择组监听
        mSportTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Moves the selection that getAppointmentBallInfo later reads.
                mAdapter.setSelected(position);
            }
        });
    }

    /**
     * 隐藏AA金额输入框
     */
    public void hideAAInputEditText() {

        mTvFree.setTextColor(Res.getColor(R.color.light_red_tab));
        mEtAaMoney.setVisibility(View.GONE);
        mTvAaName.setTextColor(Res.getColor(R.color.gray));
    }

    /**
     * 显示AA金额输入框
     */
    public void showAAInputEditText() {

        mTvFree.setTextColor(Res.getColor(R.color.gray));
        mEtAaMoney.setVisibility(View.VISIBLE);
        mTvAaName.setTextColor(Res.getColor(R.color.light_red_tab));
        // Showing the field also focuses it and opens the soft keyboard so the amount can be typed
        // at once.
        getEditTextFocus();
    }

    private void getEditTextFocus() {
        mEtAaMoney.requestFocus();
        mEtAaMoney.setFocusable(true);
        mEtAaMoney.setFocusableInTouchMode(true);
        /*主动显示键盘**/
        InputMethodManager inputManager = (InputMethodManager) (mEtAaMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        inputManager.showSoftInput(mEtAaMoney, 0);
    }

    /**
     * Checks run in order: pay/cost, then sport, then member count. Each failure shows a toast and
     * returns before switchToPage, but values set by earlier steps stay in the entity. For
     * example, the OFF_LINE pay type is already stored when parsing the cost fails.
     */
    public void getAppointmentBallInfo() {
        if (isFree) {
            Constants.ballEntity.setmPayType(AppointmentBallEntity.FREE);
        } else {
            Constants.ballEntity.setmPayType(AppointmentBallEntity.OFF_LINE);
            int cost;
            try {
                // Integer.valueOf throws NumberFormatException for text such as "" or "12.5" or
                // for values outside the int range. All of these are caught and turned into the
                // toast.
                cost = Integer.valueOf(mEtAaMoney.getText().toString());
            } catch (Exception e) {
                showToast(Res.getString(R.string.please_input_number));
                return;
            }
            Constants.ballEntity.setActivityCost(cost);
        }

        String sportName = (String) mAdapter.getItem(mAdapter.getSelectedItem());
        if (sportName != null) {
            Sport sport = new Sport();
            Constants.ballEntity.setSportType(sport.getSportType(sportName));
        } else {
            showToast(Res.getString(R.string.please_choice_sport_type));
            return;
        }

        // Treats the member count as unchosen while the label still shows the person_count
        // placeholder text.
        if (mTvMemberCount.getText() == null || "".equals(mTvMemberCount.getText()) || Res.getString(R.string.person_count).equals(mTvMemberCount.getText().toString())) {
            showToast(Res.getString(R.string.please_input_member_count));
            return;
        }

        mActivity.switchToPage(1);

    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields.
        if (v == mBtnNextStep) {
            UmengClickHelper.onEvent(getActivity(), "20503");
            getAppointmentBallInfo();

        } else if (v == mTvAaName) {
            showAAInputEditText();
            isFree = false;
        } else if (v == mTvFree) {
            hideAAInputEditText();
            isFree = true;
        } else if (v == mTvMemberCount) {
            //若弹出窗口存在，且处于可见状态
            if (mMemberCountWindow != null && mMemberCountWindow.isShowing()) {
                mMemberCountWindow.dismiss();
            } else {
                showChoiceMemberWindow(mTvMemberCount);
            }
        }
    }

    /**
     * Builds 101 entries: the no-limit label first, then the strings "1" to "100".
     */
    public void initSportMemberItem() {
        mSportMemberItem = new ArrayList<>();
        mSportMemberItem.add(Res.getString(R.string.no_limit_people));
        for (int i = 1; i <= 100; i++) {
            mSportMemberItem.add(i + "");
        }
    }

    public void showChoiceMemberWindow(View view) {

        //若弹窗不存在，则创建
        if (mMemberCountWindow == null) {
            //初始化人数选项
            initSportMemberItem();
            View mPopupWindowMenuView = LayoutInflater.from(getActivity()).inflate(R.layout.item_chioce_member_count, null);
            // The list is passed to the constructor, which getCount sizes, and is also added
            // through addAll.
            mMemberCountAdapter = new MemberCountAdapter(getActivity(), mSportMemberItem);
            mMemberCountAdapter.addAll(mSportMemberItem);
            mListView = (ListView) mPopupWindowMenuView.findViewById(R.id.listView);
            mListView.setAdapter(mMemberCountAdapter);

            //监听弹窗listview的item点击接口
            mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    // The window is dismissed before the entity and label are updated.
                    if (mMemberCountWindow != null) {
                        mMemberCountWindow.dismiss();
                    }

                    if (mMemberCountAdapter.getItem(position) != null) {
                        //若人数不限
                        if (Res.getString(R.string.no_limit_people).equals(mMemberCountAdapter.getItem(position))) {
                            // A limit of 0 stands for no limit. A numeric row, such as "12",
                            // stores 12 and shows "12" followed by the people string.
                            Constants.ballEntity.setMaxJoinCount(0);
                            mTvMemberCount.setText((String) mMemberCountAdapter.getItem(position));
                        } else {
                            Constants.ballEntity.setMaxJoinCount(Integer.valueOf((String) mMemberCountAdapter.getItem(position)));

                            //显示人数
                            mTvMemberCount.setText((String) mMemberCountAdapter.getItem(position) + Res.getString(R.string.people));
                        }
                    }
                }
            });

            //创建弹窗
            mMemberCountWindow = new PopupWindow(mPopupWindowMenuView, view.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Allows touches outside the window to reach it, so tapping elsewhere can close it.
            mMemberCountWindow.setOutsideTouchable(true);
        }
        //更新弹窗
        mMemberCountWindow.update();
        //下拉菜单显示
        mMemberCountWindow.showAsDropDown(view);
    }


    public class MemberCountAdapter extends BaseArrayAdapter<String> {

        private Context mContext;
        private ArrayList<String> mMemberCountList;
        private LayoutInflater mInflater;

        public MemberCountAdapter(Context context, ArrayList<String> arrayList) {
            mContext = context;
            mMemberCountList = arrayList;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows.
            return mMemberCountList != null && mMemberCountList.size() > 0 ? mMemberCountList.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Views are recycled through a Holder stored in the tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.item_selected_member, null);
                holder.mTvCount = (TextView) convertView.findViewById(R.id.tv_member_count);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String itemString = (String) getItem(position);
            // A null or empty item leaves the text unchanged, so a recycled row would keep the
            // text of its previous item.
            if (itemString != null && !"".equals(itemString)) {
                holder.mTvCount.setText(itemString);
            }
            return convertView;

        }


        class Holder {
            TextView mTvCount;
        }
    }
}
