/*
 * Builds the home screen: a weather panel for a city, a scrolling horoscope line, category
 * shortcut buttons and a paged article list in a pull-to-refresh container. initView starts the
 * article refresh, loads the categories and the province data from assets, compares a located city
 * with the saved one before calling loadWeather, and then loads the horoscope for the current
 * date. Network results reach the fields (cates, zodicEntity, articles) and the views through
 * ApiCallback subclasses. The fragment stays registered on the default EventBus from onCreate to
 * onDestroy, so a ZodicEvent can replace the horoscope.
 */
package com.torvelix.droid.module.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.event.ZodicEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.model.entity.CateEntity;
import com.torvelix.droid.model.entity.JsonBean;
import com.torvelix.droid.model.entity.WeatherEntity;
import com.torvelix.droid.model.entity.ZodicEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.home.adapter.ArticlesAdapter;
import com.torvelix.droid.util.LocationHelper;
import com.torvelix.droid.widget.TextViewScroll;
import com.torvelix.droid.widget.address.AssetReader;
import com.torvelix.droid.widget.address.OptionsPickerView;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class ArticlesesFragment extends BaseFragment {
    @BindView(R.id.iv_home_sky)
    ImageView mIvHomeSky;
    @BindView(R.id.tv_home_address)
    TextView mTvHomeAddress;
    @BindView(R.id.tv_home_du)
    TextView mTvHomeDu;
    @BindView(R.id.rl_home_du)
    RelativeLayout mRlHomeDu;
    @BindView(R.id.tv_home_sky)
    TextView mTvHomeSky;
    @BindView(R.id.tv_home_wind)
    TextView mTvHomeWind;
    @BindView(R.id.rv_home_list)
    RecyclerView mRvHomeList;
    @BindView(R.id.sv_home_list)
    SpringView mSvHomeList;
    @BindView(R.id.tv_home_des)
    TextViewScroll mTvHomeDes;
    @BindView(R.id.tv_home_zodic)
    TextView mTvHomeZodic;
    private ArticlesAdapter adapter;
    private ZodicEntity zodicEntity;
    /**
     * Next page to request. It is advanced on each successful load and rolled back by addArticles
     * when a reply adds nothing.
     */
    private int pageNo = 1;
    private List<ArticlesEntity> articles = new ArrayList<>();
    /**
     * Picker data from province.json: provinces holds the parsed entries, while cities and areas
     * are parallel lists indexed first by province and then by city, filled by initAddressData.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    /**
     * loadCategories replaces this whole list; until that reply arrives it is empty.
     */
    private List<CateEntity> cates = new ArrayList<>();

    public static ArticlesesFragment newInstance() {
        Bundle args = new Bundle();

        ArticlesesFragment fragment = new ArticlesesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lasts from here until onDestroy, which covers the whole span in which
        // onMessageEvent can be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_articleses;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        adapter = new ArticlesAdapter(articles);
        mRvHomeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvHomeList.setAdapter(adapter);
        // With nested scrolling turned off, the RecyclerView does not pass its scroll deltas to a
        // nested-scrolling parent.
        mRvHomeList.setNestedScrollingEnabled(false);
        mRvHomeList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);

                // position indexes the articles list that backs the adapter. The article id is
                // sent as a string together with a fixed "1".
                UIHelper.goHomePage(getActivity(), Destination.ARTICLES,
                        "" + articles.get(position).getId(), "1");
            }
        });

        mSvHomeList.setType(SpringView.Type.FOLLOW);
        mSvHomeList.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the list and resets pageNo to 1, so the request that follows
                // asks for the first page again.
                articles.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                loadArticles();
            }

            public void a(int direction) {

            }

            @Override
            public void onLoadmore() {
                loadArticles();
            }
        });
        mSvHomeList.setHeader(new DefaultHeader(getActivity()));
        mSvHomeList.setFooter(new com.liaoinstan.springview.container.DefaultFooter(getActivity()));
        // The first page is requested only through this callFresh, because initView never calls
        // loadArticles itself.
        mSvHomeList.callFresh();

        loadCategories();
        initAddressData();

        // The city is read from the helper right after startLocation; if it is empty at that
        // moment, initView makes no weather request.
        LocationHelper helper = new LocationHelper();
        helper.startLocation(AppContext.getInstance());

        // when the located city differs from the saved one, ask which one to use
        String userCity = helper.city;
        if (EmptyUtils.isNotEmpty(userCity)) {
            String localCity = UserModel.getInstance().getLocaAdd();
            // If the cities match, the city loads at once. Otherwise, when a city is saved, a
            // dialog lets the user keep it (negative button) or switch to and save the located one
            // (positive button); when none is saved, the located city is used without asking.
            if (userCity.equals(localCity)) {
                loadWeather(userCity);
            } else {
                if (EmptyUtils.isNotEmpty(localCity)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("")
                            .setMessage("您当前所在的城市是" + userCity + "\n是否切换到当前城市？")
                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadWeather(localCity);
                                }
                            }).setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // userCity is non-empty on this path, so the saved address becomes the
                            // located city before writeToCache persists it.
                            UserModel.getInstance().setLocaAdd(EmptyUtils.isNotEmpty(userCity) ? userCity : "");
                            UserModel.getInstance().writeToCache();
                            loadWeather(userCity);
                        }
                    });
                    builder.create().show();
                } else {
                    loadWeather(userCity);
                }
            }
        }

        // The zodiac name is derived from the current time, so the first load always follows
        // today's date; a ZodicEvent can change it later.
        String zodiac = TimeUtils.getZodiac(TimeUtils.getNowMills());
        loadZodiac(zodiac);
    }

    private void loadWeather(String address) {
        // The address label is set before the request is sent, so it shows the chosen city even
        // when the weather call fails.
        mTvHomeAddress.setText(EmptyUtils.isNotEmpty(address) ? address : "");
        mTvHomeAddress.setHint(EmptyUtils.isNotEmpty(address) ? "" : "");
        JieyouApi.getWeather(address, new ApiCallback<BaseResponse<WeatherEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<WeatherEntity> entity) {

                // On success the temperature block is shown and the sky icon hidden; handleFailure
                // does the reverse and fills in placeholder texts, so each reply leaves exactly
                // one of the two visible.
                mRlHomeDu.setVisibility(View.VISIBLE);
                mIvHomeSky.setVisibility(View.GONE);
                mTvHomeDu.setText(entity.data.getTemp());
                mTvHomeSky.setText(entity.data.getWeather() + "" + entity.data.getAqi());
                mTvHomeWind.setText(entity.data.getWind() + "" + entity.data.getHumidity());
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                mTvHomeSky.setText("暂无天气情况");
                mTvHomeWind.setText("选择地区以获取更多信息");
                mRlHomeDu.setVisibility(View.GONE);
                mIvHomeSky.setVisibility(View.VISIBLE);
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    private void loadZodiac(String zodiac) {
        // The label drops the last character of the zodiac name, so a three-character name shows
        // only its first two characters. zodiac must be non-empty, or the end index becomes -1 and
        // substring throws.
        mTvHomeZodic.setText(zodiac.substring(0, zodiac.length() - 1));
        JieyouApi.getHoroscope(zodiac, new ApiCallback<BaseResponse<ZodicEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<ZodicEntity> entity) {
                zodicEntity = entity.data;
                String input = zodicEntity.getcTotal() + "";
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(input);
                ForegroundColorSpan forecolorSpan = new ForegroundColorSpan(
                        getActivity().getResources().getColor(R.color.color_323233));
                // Math.min keeps the span inside short texts: the first five characters are
                // colored, or the whole text if it is shorter, for example all three characters of
                // a three-character summary.
                spanBuilder.setSpan(forecolorSpan, 0, Math.min(5, input.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvHomeDes.setText(spanBuilder);
                mTvHomeDes.setScrollType(3);
                mTvHomeDes.setSpeed(1);
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    private void loadArticles() {
        JieyouApi.getRecordList("", "" + pageNo, new ApiCallback<BaseResponse<List<ArticlesEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ArticlesEntity>> entity) {
                // Success and failure both end the refresh or load-more animation before doing
                // anything else.
                mSvHomeList.onFinishFreshAndLoad();
                pageNo++;
                addArticles(entity.data);
            }

            @Override
            public void handleFailure(Response response, Exception e) {
                super.handleFailure(response, e);
                mSvHomeList.onFinishFreshAndLoad();
            }
        }, ArticlesesFragment.this);
    }

    /**
     * This runs after pageNo has been advanced, so pageNo >= 2 holds for every successful reply,
     * and the real test is whether data has items. Example: the first load returns 8 items, pageNo
     * goes from 1 to 2 and the items are appended; a later empty page moves pageNo from 3 back to
     * 2.
     */
    private void addArticles(List<ArticlesEntity> data) {
        if (pageNo >= 2 && data.size() > 0) {
            for (ArticlesEntity entity : data) {
                articles.add(entity);
            }

            adapter.notifyDataSetChanged();
        } else
            // nothing new was loaded, so the page counter is rolled back
            pageNo--;
    }

    private void loadCategories() {
        JieyouApi.getCategories(new ApiCallback<BaseResponse<List<CateEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<CateEntity>> entity) {
                // The list is kept exactly as returned, and onViewClicked reads it by position.
                cates = entity.data;
            }
        }, this);
    }

    @OnClick({R.id.tv_home_one, R.id.tv_home_toggel, R.id.tv_home_two,
            R.id.tv_home_three, R.id.tv_home_eight, R.id.tv_home_four, R.id.tv_home_seven, R.id.tv_home_five
            , R.id.tv_home_six, R.id.tv_home_address, R.id.tv_home_des})
    public void onViewClicked(View view) {
        // Each category button reads a fixed index from 1 to 8, so these shortcuts need cates to
        // hold at least nine entries; no button uses index 0.
        switch (view.getId()) {
            case R.id.tv_home_one:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(1).getName());
                break;
            case R.id.tv_home_two:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(2).getName());
                break;
            case R.id.tv_home_three:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(3).getName());
                break;
            case R.id.tv_home_four:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(4).getName());
                break;
            case R.id.tv_home_five:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(5).getName());
                break;
            case R.id.tv_home_six:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(6).getName());
                break;
            case R.id.tv_home_seven:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(7).getName());
                break;
            case R.id.tv_home_eight:
                UIHelper.goHomePage(getActivity(), Destination.HOME, "", cates.get(8).getName());
                break;
            case R.id.tv_home_toggel:
                // The dialog receives the zodiac text currently shown on screen.
                UIHelper.showZodicDialog(getActivity(), mTvHomeZodic.getText().toString());
                break;
            case R.id.tv_home_address:
                showAddressPicker();
                break;
            case R.id.tv_home_des:
                // Tapping the horoscope text switches its scrolling on or off.
                if (mTvHomeDes.isScrolling())
                    mTvHomeDes.setScrollStatus(false);
                else
                    mTvHomeDes.setScrollStatus(true);
                break;
        }
    }

    private void showAddressPicker() {
        // Only provinces and cities are given to the picker (the third level is null), so the
        // choice is read as cities.get(options1).get(options2), and that city is passed to
        // loadWeather.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = cities.get(options1).get(options2);
                mTvHomeAddress.setText(tx);
                loadWeather(tx);
            }
        }).setContentTextSize(18).setTextColorOut(getActivity().getResources().getColor(R.color.color_8e9095))
                .setTextColorCenter(getActivity().getResources().getColor(R.color.color_5fa0d8)).build();

        pvOptions.setPicker(provinces, cities, null);
        pvOptions.show();
    }

    /**
     * Walks the parsed provinces once. For each province it appends its list of city names to
     * cities and a list of per-city area lists to areas, which keeps both lists aligned with
     * provinces by index.
     */
    private void initAddressData() {
        AssetReader reader = new AssetReader();
        String json = reader.read(getActivity(), "province.json");

        provinces = parseJsonBeans(json);

        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> city_string = new ArrayList<>();

            ArrayList<ArrayList<String>> area_AreaList = new ArrayList<>();
            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {
                String city_name = provinces.get(i).getCityList().get(c).getName();
                city_string.add(city_name);

                ArrayList<String> city_AreaList = new ArrayList<>();

                // A city whose area list is null or empty gets a single empty-string entry, so
                // every city has at least one area row.
                if (provinces.get(i).getCityList().get(c).getArea() == null
                        || provinces.get(i).getCityList().get(c).getArea().size() == 0)
                    city_AreaList.add("");
                else {
                    for (int d = 0; d < provinces.get(i).getCityList().get(c).getArea().size(); d++) {
                        city_AreaList.add(provinces.get(i).getCityList().get(c).getArea().get(d));
                    }
                }

                area_AreaList.add(city_AreaList);
            }

            cities.add(city_string);
            areas.add(area_AreaList);
        }
    }

    /**
     * Each array element is turned back into JSON text and mapped onto JsonBean with Gson. Any
     * exception, such as malformed JSON or a non-object element for which optJSONObject gives
     * null, stops the loop; the beans parsed so far are returned, so the result can be empty.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {
        ArrayList<JsonBean> jsonBeans = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();

            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean json_bean = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                jsonBeans.add(json_bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonBeans;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZodicEvent event) {
        // This runs on the main thread, so loadZodiac can update the label directly.
        loadZodiac(event.getZodiac());
    }
}
