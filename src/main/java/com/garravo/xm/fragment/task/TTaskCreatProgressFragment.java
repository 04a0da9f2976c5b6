/*
 * Runs a three-step picker: a question bank or course, then knowledge points, then question types,
 * after which the user chooses questions. initWidget starts two requests whose results fill the
 * step-one lists of system and own banks. tv_bottom_1 checks that something is chosen and calls
 * requestPoint, which fills the expandable point list shown in step two. The step-three checkboxes
 * collect type codes in tSubjectString. showSelectQuestionActivity then either starts
 * TTaskSelectQuestionActivity for a result (isfrom "0" or "1") or embeds
 * TAnswerSelectQuestionFragment in fragment_container (isfrom "3" or "4"). type, courseId,
 * courseName and sblId are shared by all of these steps, and isfrom must be set by initBundle
 * before initWidget reads it.
 */
package com.garravo.xm.fragment.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.adapter.task.MySubjectAdapter;
import com.garravo.xm.adapter.task.PointSelectAdapater;
import com.garravo.xm.adapter.task.SubjectListAdapter;
import com.garravo.xm.base.BaseFragment;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Constants;
import com.garravo.xm.bean.NewPointBean;
import com.garravo.xm.bean.Praxis;
import com.garravo.xm.bean.SubjectBookName;
import com.garravo.xm.bean.SubjectType;
import com.garravo.xm.bean.base.ResultBean;
import com.garravo.xm.fragment.TAnswerSelectQuestionFragment;
import com.garravo.xm.ui.task.TTaskSelectQuestionActivity;
import com.garravo.xm.ui.teacher.TAnswerQuestionSendActivity;
import com.garravo.xm.util.SharedPreferencesUtils;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.UIHelper;
import com.garravo.xm.widget.CustomExpandableListView;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.MyMeasureListView;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能:派发任务选择题目
 */

public class TTaskCreatProgressFragment extends BaseFragment implements SubjectListAdapter.OnCourseChooseListener {


    /**
     * ButterKnife fills these view fields in onCreateView and sets them to null in onDestroyView.
     * Code that runs outside that window, such as a late network callback, has to check them for
     * null.
     */
    @Bind(R.id.tv_test_database)
    TextView tvTestDatabase;
    @Bind(R.id.rb_system)
    RadioButton rbSystem;
    @Bind(R.id.rb_me)
    RadioButton rbMe;
    @Bind(R.id.list_view_subject_list)
    MyMeasureListView list_view_subject_list;
    /**
     * The step-one "next" button. Its click validates the choice and opens step two.
     */
    @Bind(R.id.tv_bottom_1)
    TextView tv_bottom_1;
    /**
     * The three step panes. setScrollCreatVisibility keeps exactly one of them and its bottom bar
     * visible.
     */
    @Bind(R.id.scroll_creat1)
    ScrollView scrollCreat1;
    @Bind(R.id.scroll_creat2)
    ScrollView scrollCreat2;
    @Bind(R.id.scroll_creat3)
    ScrollView scrollCreat3;

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_clear_edit)
    ImageView ivClearEdit;
    @Bind(R.id.tv_back2)
    TextView tvBack2;
    @Bind(R.id.tv_next2)
    TextView tvNext2;
    @Bind(R.id.ll_bottom_2)
    LinearLayout llBottom2;
    @Bind(R.id.tv_back3)
    TextView tvBack3;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.ll_bottom_3)
    LinearLayout llBottom3;
    @Bind(R.id.expandableListView)
    CustomExpandableListView expandableListView;
    @Bind(R.id.ll_system_subject)
    LinearLayout llSystemSubject;
    @Bind(R.id.listview_my_subject)
    MyMeasureListView listviewMySubject;
    @Bind(R.id.ll_my_subject)
    LinearLayout llMySubject;
    /**
     * Question-type checkboxes. onTSubjectClickListener maps them to codes: cbJudge1 "1",
     * cbSingle2 "2", cbMoreSelect3 "3", and the rest follow the digit in their names up to
     * cbEssay9 "9".
     */
    @Bind(R.id.cb_single_2)
    CheckBox cbSingle2;
    @Bind(R.id.cb_more_select_3)
    CheckBox cbMoreSelect3;
    @Bind(R.id.cb_judge_1)
    CheckBox cbJudge1;
    @Bind(R.id.cb_words_4)
    CheckBox cbWords4;
    @Bind(R.id.cb_solve_5)
    CheckBox cbSolve5;
    @Bind(R.id.cb_proof_6)
    CheckBox cbProof6;
    @Bind(R.id.cb_calculation_7)
    CheckBox cbCalculation7;
    @Bind(R.id.cb_analyse_8)
    CheckBox cbAnalyse8;


    @Bind(R.id.cb_essay_9)
    CheckBox cbEssay9;


    /**
     * Row showing the current course name. It is made visible by onCourseChoose or by a stored
     * default.
     */
    @Bind(R.id.tv_course_default)
    TextView tvCourseDefault;
    @Bind(R.id.cb_set_default)
    CheckBox cbSetDefault;
    @Bind(R.id.rl_course_default)
    RelativeLayout rlCourseDefault;

    /**
     * Rows of type checkboxes. initWidget hides rows 2 and 3 when isfrom is "3" or "4".
     */
    @Bind(R.id.ll_tsubject_1)
    LinearLayout llTsubject1;
    @Bind(R.id.ll_tsubject_2)
    LinearLayout llTsubject2;
    @Bind(R.id.ll_tsubject_3)
    LinearLayout llTsubject3;


    /***
     * 第四页
     */
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Bottom bar that belongs to the embedded answer fragment. initAnswerFragment shows it and
     * tv_cancel_answer hides it.
     */
    @Bind(R.id.tv_cancel_answer)
    TextView tvCancelAnswer;
    @Bind(R.id.tv_answer_send)
    TextView tvAnswerSend;
    @Bind(R.id.ll_answer_bottom)
    LinearLayout llAnswerBottom;


    /**
     * Stays null until requestMySubject gets a non-empty list. The tv_bottom_1 check tests for
     * null before reading it.
     */
    private MySubjectAdapter mySubjectAdapter;
    /**
     * Created at the end of initWidget. requestPoint fills it, and the question launch reads the
     * selected points from it.
     */
    private PointSelectAdapater pointSelectAdapater;
    /**
     * Replaced with a new instance on each initAnswerFragment call. tv_answer_send reads the
     * selection from whichever instance is current.
     */
    private TAnswerSelectQuestionFragment answerSelectQuestionFragment;

    /**
     * errorLayout covers the own-bank request, errorLayout0 the system-bank request and
     * errorLayout2 the point request. Each one is shown with error type 2 while its request runs.
     */
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.error_layout_2)
    EmptyLayout errorLayout2;
    @Bind(R.id.error_layout0)
    EmptyLayout errorLayout0;


    /**
     * Adapter for the system subject list. It calls back onCourseChoose when the user picks a
     * course.
     */
    private SubjectListAdapter subjectListAdapter;
    /**
     * Ids are kept as strings for the request parameters and intent extras. An empty courseId
     * means no system course is chosen yet.
     */
    private String subjectId = "", courseId = "", sblId = "", tSubject = "";
    /**
     * 0 means the system banks are the source and 1 means the user's own banks. It decides which
     * ids the point request and the question launch use.
     */
    private int type = 0;
    /**
     * Checked type codes, in the order they were checked. For example, ticking type 3 and then
     * type 1 gives ["3","1"], which becomes tSubject "3,1".
     */
    private ArrayList<String> tSubjectString = new ArrayList<>();
    private String courseName;
    /**
     * Key prefixes that are joined with the login uid. This class only reads them, as the fallback
     * default in requestSystemSubject.
     */
    private String DEFAULT_COURSE_NAME = "DEFAULT_COURSE_NAME";
    private String DEFAULT_COURSE_ID = "DEFAULT_COURSE_ID";

    /**
     * Taken from the ISFROM bundle argument. showSelectQuestionActivity also handles "0".
     */
    private String isfrom; // 1 为作业， 3 为抢答 4 为答疑  5为选人
    private String class_id;


    /**
     * Questions already picked. The map is sent to the question activity and replaced by the map
     * it returns.
     */
    public Map<String, Praxis> mSelectedMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_t_answer_question;
    }

    /**
     * requestSystemSubject is called before initSubjectList creates subjectListAdapter, and its
     * callback uses that adapter. This relies on the response being delivered after initWidget has
     * returned.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        requestSystemSubject();
        requestMySubject();
        initSubjectList();
        onTSubjectClickListener();
        // Checking the button from code does not fire its click listener, so selectMeOrSystem is
        // not run. type keeps its initial 0, which matches the system choice.
        rbSystem.setChecked(true);
        expandableListView.setDividerHeight(0);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);

        // Sets the retry taps on the three error layouts.
        errorLayoutOnClick();

        // The answer modes only offer the first row of types. If none are ticked,
        // showSelectQuestionActivity uses "1,2,3" for these modes.
        if (isfrom.equals("3") || isfrom.equals("4")) {
            llTsubject2.setVisibility(View.GONE);
            llTsubject3.setVisibility(View.GONE);
        }


        // Created after the requests start. requestPoint only runs after a tv_bottom_1 tap, so the
        // adapter exists by then.
        pointSelectAdapater = new PointSelectAdapater(getContext());
    }

    /**
     * Reads the mode and class id from the arguments. initWidget and the question launch depend on
     * isfrom being set here.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            isfrom = bundle.getString("ISFROM");
            class_id = bundle.getString("CLASS_ID");
        }

    }

    /**
     * One handler for every click wired by the binder, chosen by view id.
     */
    @OnClick({R.id.tv_cancel_answer, R.id.tv_answer_send, R.id.tv_ok, R.id.tv_bottom_1,
            R.id.tv_back2, R.id.tv_next2, R.id.tv_back3, R.id.rb_system,
            R.id.rb_me, R.id.cb_set_default, R.id.et_search, R.id.iv_clear_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes the embedded answer fragment's container and bar and shows step three again.
            case R.id.tv_cancel_answer:
                fragmentContainer.setVisibility(View.GONE);
                llAnswerBottom.setVisibility(View.GONE);
                scrollCreat3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_answer_send:
                // Sends only when an answer fragment exists and reports a selection. Otherwise a
                // toast is shown and the user stays on this page.
                if (answerSelectQuestionFragment != null && answerSelectQuestionFragment.getSelectQuestion() != null) {
                    TAnswerQuestionSendActivity.show(getContext(), "" + courseId, courseName, answerSelectQuestionFragment.getSelectQuestion(), class_id, isfrom);
                } else {
                    AppContext.showToast("请选择题目");
                }

                break;
            case R.id.tv_ok:
                showSelectQuestionActivity();
                break;
            case R.id.tv_bottom_1:
                // Each source has its own check. For type 0, courseId must not be empty. For type
                // 1, an own-bank adapter must exist and report a course id other than 0. For
                // example, if own banks are loaded but none is picked, getMyCourseId gives 0 and a
                // toast appears instead of step two.
                if (type == 0 && StringUtils.isEmpty(courseId)) {
                    AppContext.showToast("请选择学科");
                } else if (type == 1 && (mySubjectAdapter == null || mySubjectAdapter.getMyCourseId() == 0)) {
                    AppContext.showToast("请选择题库");
                } else {
                    // Switches to step two before the request is sent, so the loading state of
                    // errorLayout2 is visible while points are fetched.
                    setScrollCreatVisibility(2);
                    requestPoint();
                }
                break;
            case R.id.tv_back2:
                // Back and next only change the visible pane. The chosen course and points are
                // kept.
                setScrollCreatVisibility(1);
                break;
            case R.id.tv_next2:
                setScrollCreatVisibility(3);
                break;
            case R.id.tv_back3:
                setScrollCreatVisibility(2);
                break;
            // By the time the click arrives the radio button is already checked, so
            // selectMeOrSystem sees its new state.
            case R.id.rb_system:
                selectMeOrSystem(0);
                break;
            case R.id.rb_me:
                selectMeOrSystem(1);
                break;
            case R.id.cb_set_default:
                // A CheckBox toggles itself before its click listener runs, so isChecked is the
                // new state. Checked stores courseId and courseName under keys that include the
                // login uid. Unchecked stores empty strings, which requestSystemSubject treats as
                // having no saved default.
                if (cbSetDefault.isChecked()) {
                    //保存选项
                    SharedPreferencesUtils.putString(getContext(), "SET_DEFAULT_COURSE_ID" + AppContext.getInstance().getLoginUid(), courseId + "");
                    SharedPreferencesUtils.putString(getContext(), "SET_DEFAULT_COURSE_NAME" + AppContext.getInstance().getLoginUid(), courseName + "");
                } else {
                    SharedPreferencesUtils.putString(getContext(), "SET_DEFAULT_COURSE_ID" + AppContext.getInstance().getLoginUid(), "");
                    SharedPreferencesUtils.putString(getContext(), "SET_DEFAULT_COURSE_NAME" + AppContext.getInstance().getLoginUid(), "");
                }
                break;
        }
    }

    /**
     * Builds the comma-joined type list in tSubject, then sends the user on according to isfrom.
     */
    private void showSelectQuestionActivity() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tSubjectString.size(); i++) {
            sb.append(tSubjectString.get(i) + ",");
        }
        String s = sb.toString();
        // Removes the trailing comma. For example, ["2","5"] gives "2,5," and then "2,5". With no
        // types ticked, s is empty and the mode default is used instead.
        if (s.length() > 0) {
            tSubject = s.substring(0, s.length() - 1);
        } else {
            if (isfrom.equals("3") || isfrom.equals("4")) {
                // 答疑和抢答默认3 个题型
                tSubject = "1,2,3";
            } else {
                tSubject = "";
            }
        }
        // The homework launch. The type 0 branch sends sblId, courseId and courseName. The type 1
        // branch sends the bank id from the own-bank adapter and no course extras. Request code 1
        // is the one onActivityResult checks for.
        if (isfrom.equals("1")) {
            // 作业跳转
            if (type == 0) { // 系统题库
                Intent intent = new Intent(getContext(), TTaskSelectQuestionActivity.class);
                // The map goes out as a Serializable extra. The returned copy replaces the field
                // in onActivityResult.
                intent.putExtra("mSelectedMap", (Serializable) mSelectedMap);
                intent.putExtra("SBL_ID", sblId);
                intent.putExtra("SELECT_POINT", pointSelectAdapater.getSelectPoint());
                intent.putExtra("TSUBJECT", tSubject);
                intent.putExtra("CLASS_ID", class_id);
                intent.putExtra("IS_FROM", "1");
                intent.putExtra("COURSE_ID", courseId);
                intent.putExtra("COURSE_NAME", courseName);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(getContext(), TTaskSelectQuestionActivity.class);
                intent.putExtra("mSelectedMap", (Serializable) mSelectedMap);
                intent.putExtra("SBL_ID", "" + mySubjectAdapter.getSblId());
                intent.putExtra("SELECT_POINT", pointSelectAdapater.getSelectPoint());
                intent.putExtra("TSUBJECT", tSubject);
                intent.putExtra("CLASS_ID", class_id);
                intent.putExtra("IS_FROM", "1");
                startActivityForResult(intent, 1);
            }

        } else if (isfrom.equals("0")) {
            // 考过场景
            if (type == 0) { // 系统题库
                Intent intent = new Intent(getContext(), TTaskSelectQuestionActivity.class);
                intent.putExtra("mSelectedMap", (Serializable) mSelectedMap);
                intent.putExtra("SBL_ID", sblId);
                intent.putExtra("SELECT_POINT", pointSelectAdapater.getSelectPoint());
                intent.putExtra("TSUBJECT", tSubject);
                intent.putExtra("CLASS_ID", class_id);
                intent.putExtra("IS_FROM", "0");
                intent.putExtra("COURSE_ID", courseId);
                intent.putExtra("COURSE_NAME", courseName);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(getContext(), TTaskSelectQuestionActivity.class);
                intent.putExtra("mSelectedMap", (Serializable) mSelectedMap);
                intent.putExtra("SBL_ID", "" + mySubjectAdapter.getSblId());
                intent.putExtra("SELECT_POINT", pointSelectAdapater.getSelectPoint());
                intent.putExtra("TSUBJECT", tSubject);
                intent.putExtra("CLASS_ID", class_id);
                intent.putExtra("IS_FROM", "0");
                startActivityForResult(intent, 1);
            }

        } else if (isfrom.equals("3")) {
            // 抢答


            initAnswerFragment();

        } else if (isfrom.equals("4")) {
            //答疑
            initAnswerFragment();
        }


    }

    /**
     * Replaces the contents of fragment_container through the activity's fragment manager.
     * commitAllowingStateLoss avoids an exception if the state has already been saved. Because a
     * commit runs asynchronously, setData reaches the new fragment before it is attached, so that
     * fragment must hold the data until it builds its view.
     */
    private void initAnswerFragment() {
        llAnswerBottom.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);
        answerSelectQuestionFragment = new TAnswerSelectQuestionFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, answerSelectQuestionFragment).commitAllowingStateLoss();
        if (type == 0) {
            answerSelectQuestionFragment.setData(sblId, pointSelectAdapater.getSelectPoint(), tSubject);
        } else {
            answerSelectQuestionFragment.setData("" + mySubjectAdapter.getSblId(), pointSelectAdapater.getSelectPoint(), tSubject);
        }
    }

    /**
     * Sets type, shows the matching list and recolours the two radio labels. Status 0 selects the
     * system banks and any other value selects the user's own banks.
     */
    private void selectMeOrSystem(int status) {
        if (status == 0) {
            type = 0;
            llSystemSubject.setVisibility(View.VISIBLE);
            llMySubject.setVisibility(View.GONE);
            if (rbSystem.isChecked()) {
                rbSystem.setTextColor(Color.parseColor("#ffffff"));
                rbMe.setTextColor(Color.parseColor("#666666"));
            } else {
                rbSystem.setTextColor(Color.parseColor("#666666"));
            }

        } else {
            type = 1;
            llSystemSubject.setVisibility(View.GONE);
            llMySubject.setVisibility(View.VISIBLE);
            if (rbMe.isChecked()) {
                rbMe.setTextColor(Color.parseColor("#ffffff"));
                rbSystem.setTextColor(Color.parseColor("#666666"));
            } else {
                rbMe.setTextColor(Color.parseColor("#666666"));
            }


        }

    }


    /**
     * Inside the anonymous callback, the unqualified getContext() in getImgLoader calls the
     * callback's own getContext, which returns mContext. The getContext() passed as the second
     * constructor argument is the fragment's.
     */
    private void initSubjectList() {
        subjectListAdapter = new SubjectListAdapter(new BaseListAdapter.Callback() {
            @Override
            public RequestManager getImgLoader() {
                return Glide.with(getContext());
            }

            @Override
            public Context getContext() {
                return mContext;
            }

            @Override
            public Date getSystemTime() {
                // This callback supplies no system time and returns null.
                return null;
            }
        }, getContext());
        // Course picks in this list call onCourseChoose on this fragment.
        subjectListAdapter.setOnCourseChooseListener(this);
        list_view_subject_list.setDivider(new ColorDrawable(Color.parseColor("#f3f4f5")));
        list_view_subject_list.setDividerHeight(2);
        list_view_subject_list.setAdapter(subjectListAdapter);

    }

    /**
     * A new adapter is built on each successful load, so any own-bank choice made before a reload
     * is lost.
     */
    private void initMySubjectAdapter(List<SubjectBookName> data) {
        mySubjectAdapter = new MySubjectAdapter(getContext(), data);
        listviewMySubject.setDivider(new ColorDrawable(Color.parseColor("#f3f4f5")));
        listviewMySubject.setDividerHeight(2);
        listviewMySubject.setAdapter(mySubjectAdapter);


    }

    /**
     * 系统题库
     */
    private void requestSystemSubject() {
        // Shows errorLayout0 with error type 2 while the request runs. The callbacks switch it to
        // type 1 on failure, type 3 for an empty list, or hide it when data arrives.
        if (errorLayout0 != null) {
            errorLayout0.setVisibility(View.VISIBLE);
            errorLayout0.setErrorType(2);
        }
        String allSubjectUrl = Constants.BASE_URL_V3 + "tiku/sbjectBankLibrary/commonList2";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());


        // tag(this) lets onDestroyView cancel this request with cancelTag.
        OkHttpUtils.post().params(params).url(allSubjectUrl).tag(this).build().execute(new Callback<ResultBean<List<SubjectType>>>() {
            @Override
            public ResultBean<List<SubjectType>> parseNetworkResponse(Response response, int id) throws Exception {
                // A TypeToken carries the generic ResultBean<List<SubjectType>> type to Gson,
                // which a plain class literal cannot do because of erasure.
                ResultBean<List<SubjectType>> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<List<SubjectType>>>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (errorLayout0 != null) {
                    errorLayout0.setErrorType(1);
                }


            }

            @Override
            public void onResponse(ResultBean<List<SubjectType>> response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        if (response.getData().size() > 0) {
                            if (errorLayout0 != null) {
                                errorLayout0.setVisibility(View.GONE);
                            }

                        } else {
                            if (errorLayout0 != null) {
                                errorLayout0.setErrorType(3);
                            }

                        }

                        // Items are added even when the list is empty. The default-course lookup
                        // below runs either way.
                        subjectListAdapter.addItem(response.getData());
                        // The user-set default wins and also ticks cbSetDefault. If there is none,
                        // the DEFAULT_COURSE_ID entry is used, but only when its stored name is
                        // not empty, and the checkbox is left alone. For example, no set default,
                        // stored id "12" and stored name "Maths" give courseId "12", the row shown
                        // and the box unticked.
                        String set_default_course_id = SharedPreferencesUtils.getString(getContext(), "SET_DEFAULT_COURSE_ID" + AppContext.getInstance().getLoginUid(), "");
                        String set_default_course_name = SharedPreferencesUtils.getString(getContext(), "SET_DEFAULT_COURSE_NAME" + AppContext.getInstance().getLoginUid(), "");
                        String default_course_id = SharedPreferencesUtils.getString(getContext(), DEFAULT_COURSE_ID + AppContext.getInstance().getLoginUid(), "");
                        if (!TextUtils.isEmpty(set_default_course_id)) {
                            rlCourseDefault.setVisibility(View.VISIBLE);
                            tvCourseDefault.setText(set_default_course_name);
                            courseId = set_default_course_id;
                            courseName = set_default_course_name;
                            // setChecked does not fire the click listener, so loading the default
                            // does not write it back.
                            cbSetDefault.setChecked(true);
                        } else if (!TextUtils.isEmpty(default_course_id)) {
                            String default_course_name = SharedPreferencesUtils.getString(getContext(), DEFAULT_COURSE_NAME + AppContext.getInstance().getLoginUid(), "");
                            if (!TextUtils.isEmpty(default_course_name)) {
                                rlCourseDefault.setVisibility(View.VISIBLE);
                                tvCourseDefault.setText(default_course_name);
                                courseId = default_course_id;
                                courseName = default_course_name;
                            }
                        }


                    } else {
                        // Code -6 logs the user out and opens the login screen. Any other failure
                        // shows the server message.
                        if (response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(getContext());
                        } else {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                } else {
                    // A null parse result is handled through the same path as a network error.
                    onError(null, null, id);
                }
            }
        });

    }

    /**
     * 我的题库
     */
    private void requestMySubject() {
        // Same flow as the system request, with errorLayout. sblUid is the login uid, which asks
        // for this user's own banks.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setErrorType(2);
        }
        String allSubjectUrl = Constants.BASE_URL_V3 + "tiku/sbjectBankLibrary/list";
        Map<String, String> params = new HashMap<>();
        params.put("token", AppContext.getInstance().getLoginToken());
        params.put("uid", AppContext.getInstance().getLoginUid());
        params.put("sblUid", AppContext.getInstance().getLoginUid());

        OkHttpUtils.post().params(params).url(allSubjectUrl).tag(this).build().execute(new Callback<ResultBean<List<SubjectBookName>>>() {
            @Override
            public ResultBean<List<SubjectBookName>> parseNetworkResponse(Response response, int id) throws Exception {
                ResultBean<List<SubjectBookName>> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<List<SubjectBookName>>>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (errorLayout != null) {
                    errorLayout.setErrorType(1);
                }


            }

            @Override
            public void onResponse(ResultBean<List<SubjectBookName>> response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The adapter is only created for a non-empty list. An empty result leaves
                        // mySubjectAdapter unchanged, which is null on the first load.
                        if (response.getData().size() > 0) {
                            if (errorLayout != null) {
                                errorLayout.setVisibility(View.GONE);
                            }
                            initMySubjectAdapter(response.getData());
                        } else {
                            if (errorLayout != null) {
                                errorLayout.setErrorType(3);
                            }

                        }

                    } else {
                        if (response.getCode() == -6) {
                            AppContext.getInstance().Logout();
                            UIHelper.showLoginActivity(getContext());
                        } else {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                } else {
                    onError(null, null, id);
                }
            }
        });

    }

    /**
     * 根据学科获取知识点列表
     */


    private void requestPoint() {
        // Fetches the point tree for the chosen course. The course id comes from courseId when
        // type is 0, or from the own-bank adapter when type is 1.
        if (errorLayout2 != null) {
            errorLayout2.setVisibility(View.VISIBLE);
            errorLayout2.setErrorType(2);
        }


        String allPointUrl = Constants.BASE_URL_V3 + "platform/tip/treeList";
        Map<String, String> params1 = new HashMap<>();
        params1.put("token", AppContext.getInstance().getLoginToken());
        params1.put("uid", AppContext.getInstance().getLoginUid());
        if (type == 0) {
            params1.put("courseId", courseId);
        } else {
            params1.put("courseId", mySubjectAdapter.getMyCourseId() + "");
        }


        OkHttpUtils.post().params(params1).url(allPointUrl).tag(this).build().execute(new Callback<ResultBean<List<NewPointBean>>>() {
            @Override
            public ResultBean<List<NewPointBean>> parseNetworkResponse(Response response, int id) throws Exception {
                ResultBean<List<NewPointBean>> bean = AppContext.createGson().fromJson(response.body().string(), new TypeToken<ResultBean<List<NewPointBean>>>() {
                }.getType());
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (errorLayout2 != null) {
                    errorLayout2.setErrorType(1);
                }


            }

            @Override
            public void onResponse(ResultBean<List<NewPointBean>> response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {
                        if (response.getData().size() > 0) {
                            expandableListView.setVisibility(View.VISIBLE);
                            if (errorLayout2 != null) {
                                errorLayout2.setVisibility(View.GONE);
                            }
                            // Clears points picked for an earlier course before the new tree is
                            // loaded, so old picks do not reach the question launch.
                            if (pointSelectAdapater.mSelectedMap != null) {
                                pointSelectAdapater.mSelectedMap.clear();
                            }
                            pointSelectAdapater.setData(response.getData());
                            // The adapter is set again after each load, which makes the list
                            // rebuild its groups from the new data.
                            expandableListView.setAdapter(pointSelectAdapater);
                        } else {
                            expandableListView.setVisibility(View.GONE);
                            if (errorLayout2 != null) {
                                errorLayout2.setErrorType(3);
                            }


                        }

                    } else {
                        // Unlike the two bank requests, code -6 here opens the login screen
                        // without calling Logout.
                        if (response.getCode() == -6) {
                            UIHelper.showLoginActivity(getContext());
                        } else {
                            AppContext.showToast(response.getMsg());
                        }
                    }
                } else {
                    onError(null, null, id);
                }
            }
        });

    }

    /**
     * Each listener adds its code when its box is ticked and removes it when unticked.
     * remove(Object) takes out the first matching string, so tSubjectString holds the ticked codes
     * in the order they were ticked.
     */
    public void onTSubjectClickListener() {
        cbJudge1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reading the box gives the same value as the isChecked parameter.
                if (cbJudge1.isChecked()) {
                    tSubjectString.add("1");

                } else {
                    tSubjectString.remove("1");
                }
            }
        });
        cbSingle2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbSingle2.isChecked()) {
                    tSubjectString.add("2");

                } else {

                    tSubjectString.remove("2");
                }
            }
        });
        cbMoreSelect3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbMoreSelect3.isChecked()) {
                    tSubjectString.add("3");

                } else {
                    tSubjectString.remove("3");
                }
            }
        });
        cbWords4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbWords4.isChecked()) {
                    tSubjectString.add("4");

                } else {
                    tSubjectString.remove("4");
                }
            }
        });
        cbSolve5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbSolve5.isChecked()) {
                    tSubjectString.add("5");

                } else {
                    tSubjectString.remove("5");
                }
            }
        });
        cbProof6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbProof6.isChecked()) {
                    tSubjectString.add("6");

                } else {
                    tSubjectString.remove("6");
                }
            }
        });
        cbCalculation7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbCalculation7.isChecked()) {
                    tSubjectString.add("7");

                } else {
                    tSubjectString.remove("7");
                }
            }
        });
        cbAnalyse8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbAnalyse8.isChecked()) {
                    tSubjectString.add("8");

                } else {
                    tSubjectString.remove("8");
                }
            }
        });
        cbEssay9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbEssay9.isChecked()) {
                    tSubjectString.add("9");

                } else {
                    tSubjectString.remove("9");
                }
            }
        });
    }

    /**
     * 1 shows step one and 2 shows step two. Any other value shows step three. Every branch sets
     * all six views, so exactly one pane and its bottom bar are visible.
     */
    public void setScrollCreatVisibility(int count) {
        if (count == 1) {
            scrollCreat1.setVisibility(View.VISIBLE);
            tv_bottom_1.setVisibility(View.VISIBLE);
            scrollCreat2.setVisibility(View.GONE);
            scrollCreat3.setVisibility(View.GONE);
            llBottom2.setVisibility(View.GONE);
            llBottom3.setVisibility(View.GONE);
        } else if (count == 2) {
            scrollCreat2.setVisibility(View.VISIBLE);
            llBottom2.setVisibility(View.VISIBLE);
            scrollCreat1.setVisibility(View.GONE);
            scrollCreat3.setVisibility(View.GONE);
            tv_bottom_1.setVisibility(View.GONE);
            llBottom3.setVisibility(View.GONE);
        } else {
            scrollCreat3.setVisibility(View.VISIBLE);
            llBottom3.setVisibility(View.VISIBLE);
            scrollCreat2.setVisibility(View.GONE);
            scrollCreat1.setVisibility(View.GONE);
            llBottom2.setVisibility(View.GONE);
            tv_bottom_1.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the fields to the root view that super returns, using the binder for this class.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged in the three request methods before the views are unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    /**
     * Stores the ids as strings and uses sblName as the course name. cbSetDefault is ticked only
     * if the chosen course is the saved default. For example, with a saved "12", choosing 12 ticks
     * the box and choosing 13 unticks it.
     */
    @Override
    public void onCourseChoose(int sblId, int courseId, String sblName, int subjectId) {
        this.sblId = sblId + "";
        this.subjectId = subjectId + "";
        this.courseId = courseId + "";
        this.courseName = sblName;
        rlCourseDefault.setVisibility(View.VISIBLE);
        tvCourseDefault.setText(this.courseName);
        // TextUtils.isEmpty below is true for both null and "", so either form of missing value
        // leaves the box unticked.
        String set_default_course_id = SharedPreferencesUtils.getString(getContext(), "SET_DEFAULT_COURSE_ID" + AppContext.getInstance().getLoginUid());


        // Here courseId is the int parameter, which hides the field, but both hold the same
        // number.
        if (!TextUtils.isEmpty(set_default_course_id) && set_default_course_id.equals(courseId + "")) {
            cbSetDefault.setChecked(true);
        } else {
            cbSetDefault.setChecked(false);
        }
    }


    /**
     * A tap on each error layout, or on its image, retries the request that layout covers:
     * errorLayout retries own banks, errorLayout0 system banks and errorLayout2 points.
     */
    private void errorLayoutOnClick() {

        if (errorLayout != null) {
            ImageView img_error_layout = (ImageView) errorLayout.findViewById(R.id.img_error_layout);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestMySubject();
                }
            });

            img_error_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    requestMySubject();
                }
            });
        }
        if (errorLayout0 != null) {
            ImageView img_error_layout = (ImageView) errorLayout0.findViewById(R.id.img_error_layout);
            errorLayout0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestSystemSubject();
                }
            });

            img_error_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestSystemSubject();
                }
            });
        }
        if (errorLayout2 != null) {
            ImageView img_error_layout = (ImageView) errorLayout2.findViewById(R.id.img_error_layout);
            errorLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPoint();
                }
            });
            img_error_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPoint();
                }
            });
        }


    }

    /**
     * Handles request code 1 from the question launch. When data comes back, the returned map
     * replaces mSelectedMap, so the next launch sends the updated selection. resultCode is not
     * checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                mSelectedMap = (Map<String, Praxis>) data.getSerializableExtra("mSelectedMap");
            }

        }
    }

}
