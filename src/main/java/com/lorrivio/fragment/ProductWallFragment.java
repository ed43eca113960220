/*
 * Shows a wall of products or coupons in one of six layouts chosen by the layout number
 * mProductWallType: a list (0 and 1), a carousel pager (2), a horizontal marquee (3), nothing (4)
 * or a grid (5). A separate code from getWallType decides whether products or coupons are fetched.
 * Data comes either from saved state or from a LibController request whose result arrives in
 * updateUi; showProductWall or showCoupons then sets view visibility and binds a fresh adapter.
 * Coupon lists and grids can also get an autocomplete box of merchant names, and choosing a name
 * filters the coupons into mFilteredList. That filtered list is saved with the state and preferred
 * over the full list whenever coupons are rebound.
 */
package com.lorrivio.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrivio.R;
import com.lorrivio.carousel.CarouselPagerAdapter;
import com.lorrivio.controller.LibController;
import com.lorrivio.couponfeeds.CouponsGridAdapter;
import com.lorrivio.couponfeeds.CouponsHorizontalScrollAdapter;
import com.lorrivio.couponfeeds.CouponsListAdapter;
import com.lorrivio.marquee.HorizontalScrollAdapter;
import com.lorrivio.marquee.HorizontalSlider;
import com.lorrivio.model.CouponFeeds;
import com.lorrivio.model.GetProductsModel;
import com.lorrivio.model.ProductParams;
import com.lorrivio.utility.network.Response;
import com.lorrivio.utility.utils.ConnectivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProductWallFragment extends BaseFragment {
    public static final int FIRST_PAGE = 0;
    public static final int SECOND_PAGE = 1;
    public static final float BIG_SCALE = 1.0f;
    /**
     * With BIG_SCALE at 1.0 this makes SMALL_SCALE 0.8, so DIFF_SCALE is the remaining 0.2.
     */
    public static final float SMALL_SCALE = BIG_SCALE * 0.8f;
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    public static final String PRODUCT_WALL_FRAGMENT_TAG = "product_wall_fragment";

    /**
     * Layout code 0 to 5 read from ProductParams.getProductWallType; it is distinct from
     * getWallType, which picks products or coupons.
     */
    private int mProductWallType;
    /**
     * Only the coupon walls read this flag; product walls always hide the search views.
     */
    private boolean isSearchBoxVisible;
    private int mCurrencyPreReductionType;
    public HorizontalScrollAdapter adapterSlider;
    private ListView listViewProducts;
    private ProductParams mProductParams;
    private HorizontalSlider mSliderViewList;

    private List<GetProductsModel> mGetProductsModel;
    private List<CouponFeeds> mCouponsList;
    /**
     * Coupons whose merchant matched the last chosen suggestion; null or empty means the full
     * mCouponsList is shown.
     */
    private List<CouponFeeds> mFilteredList;
    /**
     * Merchant names delivered with the coupon response; they are the only source of autocomplete
     * suggestions.
     */
    private Set<String> mMerchantNameSet;
    /**
     * These two codes serve three purposes: the request type passed to LibController, the response
     * data type in updateUi, and the argument to createCarouselView and setupMarqueeList.
     */
    private final int WALL_TYPE_PRODUCT = 0;
    private final int WALL_TYPE_COUPONS = 1;
    public ViewPager pager;
    public CarouselPagerAdapter pagetAdapter;
    private ProductListAdapter adapter;
    private CouponsListAdapter couponsAdapter;
    private CouponsGridAdapter mCouponsGridViewAdapter;
    private Activity context;
    private GridView mGridViewProduct;
    private LinearLayout mLinearLayoutProductList;
    private Bundle mBundle;
    private View customView;
    /**
     * Starts false and becomes true only once the search text has been emptied; the search icon
     * clears the text only while this is false.
     */
    private boolean isTextViewCleared;
    private AutoCompleteTextView mTextSearch;
    private ImageView mImageViewSearch;

    private String[] mArrayAutoComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields not written to the saved state,
        // such as isTextViewCleared, are kept only this way.
        setRetainInstance(true);
        getScreenHeightAndWidth();
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained instance outlives its activity, so the current activity and its screen
        // metrics are taken for every view.
        getScreenHeightAndWidth();
        context = getActivity();
        // Restored state wins over arguments, so data already fetched is reused instead of being
        // requested again. The parameters are saved under "product_params" but read from the
        // arguments as "product_param", and they must be present on both paths or the next lines
        // fail.
        if (savedInstanceState != null) {
            mProductParams = savedInstanceState.getParcelable("product_params");
            mGetProductsModel = savedInstanceState.getParcelableArrayList("product_list");
            mCouponsList = savedInstanceState.getParcelableArrayList("coupons_list");
            mFilteredList = savedInstanceState.getParcelableArrayList("filtered_list");
            mMerchantNameSet = (Set<String>) savedInstanceState.getSerializable("merchant_names");
        } else {
            mBundle = getArguments();
            mProductParams = mBundle.getParcelable("product_param");
        }
        mProductWallType = mProductParams.getProductWallType();
        mCurrencyPreReductionType = mProductParams.getCurrencyPreReductionType();
        isSearchBoxVisible = mProductParams.isSearchBoxVisible();
        customView = inflater.inflate(R.layout.product_wall_fragment_layout, null);
        listViewProducts = (ListView) customView.findViewById(R.id.list_view_products);
        mGridViewProduct = (GridView) customView.findViewById(R.id.grid_view);
        pager = (ViewPager) customView.findViewById(R.id.myviewpager);
        mSliderViewList = (HorizontalSlider) customView.findViewById(R.id.msliderList_deep_link);
        mLinearLayoutProductList = (LinearLayout) customView.findViewById(R.id.layout_list_view);
        mTextSearch = (AutoCompleteTextView) customView.findViewById(R.id.text_search);
        mImageViewSearch = (ImageView) customView.findViewById(R.id.icon_search);

        // Cached products are checked before cached coupons. Only when neither is present is a
        // network fetch started, and with no network no request is made.
        if (mGetProductsModel != null && (!mGetProductsModel.isEmpty())) {
            customView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            showProductWall();
        } else if (mCouponsList != null && (!mCouponsList.isEmpty())) {

            customView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            showCoupons();
        } else if (ConnectivityUtils.isNetworkEnabled(getActivity())) {

            customView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            // A wall type other than the two codes starts no request, and the progress bar stays
            // visible.
            switch (mProductParams.getWallType()) {
                case WALL_TYPE_PRODUCT:
                    // The fragment passes itself to the controller; updateUi switches on these
                    // same codes to route the result.
                    new LibController(context, this).getData(mProductParams, WALL_TYPE_PRODUCT);

                    break;
                case WALL_TYPE_COUPONS:

                    new LibController(context, this).getData(mProductParams, WALL_TYPE_COUPONS);
                    break;
            }

        }
        // Setting empty text fires the TextWatcher added in setAutocompleteData, which resets the
        // filter and swaps the icon back.
        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTextViewCleared) {
                    mTextSearch.setText("");
                }
            }
        });
        return customView;
    }


    @Override
    protected void updateUi(Response response) {
        // The progress bar is hidden before the success check, so a failed response hides it too
        // and leaves the wall empty.
        customView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        if (response.isSuccess()) {
            switch (response.getDataType()) {
                case WALL_TYPE_PRODUCT:
                    mGetProductsModel = (List<GetProductsModel>) response.getResponseObject();
                    // Products are shown only when the list is non-empty, while coupons below are
                    // shown whatever list arrives.
                    if (mGetProductsModel != null && !mGetProductsModel.isEmpty()) {
                        showProductWall();
                    }

                    break;
                case WALL_TYPE_COUPONS:
                    mCouponsList = (List<CouponFeeds>) response.getResponseObject();
                    mMerchantNameSet = response.getResponseList();
                    showCoupons();
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Sets up the carousel pager with products (type 0) or coupons (type 1).
     *
     * @param type 0 for products, 1 for coupons
     */

    private void createCarouselView(int type) {
        // A new adapter is built on every call, and it also acts as the pager's page-change
        // listener.
        pagetAdapter = new CarouselPagerAdapter(context, getActivity().getSupportFragmentManager(), this, mCurrencyPreReductionType);
        switch (type) {
            case WALL_TYPE_PRODUCT:
                pagetAdapter.setProductData(mGetProductsModel);
                break;
            case WALL_TYPE_COUPONS:
                pagetAdapter.setmCouponsList(mCouponsList);

                break;
        }
        pager.setAdapter(pagetAdapter);
        pager.setOnPageChangeListener(pagetAdapter);
        pagetAdapter.notifyDataSetChanged();
        // Starting on index 1 rather than 0 leaves a page on each side of the current one; with an
        // offscreen limit of 3, up to three pages on each side stay loaded.
        pager.setCurrentItem(SECOND_PAGE);
        pager.setOffscreenPageLimit(3);
        // Negative margins make pages overlap so that neighbours show at the edges. The overlap is
        // larger in landscape and when _Density exceeds 2.0; for example, portrait at density 3.0
        // gives -600 pixels and landscape at 2.0 gives -900.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (_Density > 2.0f) {
                pager.setPageMargin(-1200);
            } else {
                pager.setPageMargin(-900);
            }
        } else {
            if (_Density > 2.0f) {
                pager.setPageMargin(-600);
            } else {
                pager.setPageMargin(-400);
            }
        }
    }

    private void setupMarqueeList(int type) {
        // The slider is always one third of the screen height whatever the orientation, using
        // integer division; for example, 1920 pixels gives 640 and 1000 gives 333.
        ViewGroup.LayoutParams layoutParams = mSliderViewList.getLayoutParams();
        Configuration configuration = getResources().getConfiguration();
        switch (type) {
            case WALL_TYPE_PRODUCT:
                adapterSlider = new HorizontalScrollAdapter(context, mGetProductsModel, mProductWallType, mCurrencyPreReductionType);
                mSliderViewList.setAdapter(adapterSlider);
                adapterSlider.notifyDataSetChanged();
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.height = _ScreenHeight / 3;
                } else {
                    layoutParams.height = _ScreenHeight / 3;
                }
                break;
            case WALL_TYPE_COUPONS:
                CouponsHorizontalScrollAdapter couponsHorizontalScrollAdapter = new CouponsHorizontalScrollAdapter(context, mCouponsList, mProductWallType, mCurrencyPreReductionType);
                mSliderViewList.setAdapter(couponsHorizontalScrollAdapter);
                couponsHorizontalScrollAdapter.notifyDataSetChanged();
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.height = _ScreenHeight / 3;
                } else {
                    layoutParams.height = _ScreenHeight / 3;
                }
                break;
        }
        mSliderViewList.setLayoutParams(layoutParams);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The casts require each list to be an ArrayList or null; a null field is stored as null
        // and read back as null in onCreateView.
        outState.putParcelableArrayList("product_list", (ArrayList<? extends Parcelable>) mGetProductsModel);
        outState.putParcelable("product_params", mProductParams);
        outState.putParcelableArrayList("coupons_list", (ArrayList<? extends Parcelable>) mCouponsList);
        outState.putParcelableArrayList("filtered_list", (ArrayList<? extends Parcelable>) mFilteredList);
        outState.putSerializable("merchant_names", (Serializable) mMerchantNameSet);
        super.onSaveInstanceState(outState);
    }

    /**
     * Walls 0 and 1 share the list layout, and all search views are hidden for products. Wall 4
     * hides the list, pager and slider, and a value outside 0 to 5 changes nothing.
     */
    private void showProductWall() {
        switch (mProductWallType) {
            case 0:
            case 1:
                mGridViewProduct.setVisibility(View.GONE);
                listViewProducts.setVisibility(View.VISIBLE);
                customView.findViewById(R.id.text_search).setVisibility(View.GONE);
                customView.findViewById(R.id.icon_search).setVisibility(View.GONE);
                customView.findViewById(R.id.root_view_search).setVisibility(View.GONE);
                // Each call replaces the list adapter with a new one holding the current product
                // list.
                adapter = new ProductListAdapter(context, mProductWallType, mCurrencyPreReductionType);
                adapter.setData(mGetProductsModel);
                listViewProducts.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                mLinearLayoutProductList.setVisibility(View.GONE);
                mSliderViewList.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                createCarouselView(WALL_TYPE_PRODUCT);
                break;
            case 3:
                mLinearLayoutProductList.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                mSliderViewList.setVisibility(View.VISIBLE);
                setupMarqueeList(WALL_TYPE_PRODUCT);
                break;
            case 4:
                mLinearLayoutProductList.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                mSliderViewList.setVisibility(View.GONE);
                break;
            case 5:
                mGridViewProduct.setVisibility(View.VISIBLE);
                listViewProducts.setVisibility(View.GONE);
                customView.findViewById(R.id.text_search).setVisibility(View.GONE);
                customView.findViewById(R.id.icon_search).setVisibility(View.GONE);
                customView.findViewById(R.id.root_view_search).setVisibility(View.GONE);
                // This local adapter shadows the list adapter field, so the grid adapter is not
                // kept after binding.
                ProductGridAdapter adapter = new ProductGridAdapter(context, mProductWallType, mCurrencyPreReductionType);
                adapter.setData(mGetProductsModel);
                mGridViewProduct.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Layouts follow the product wall, but list and grid walls can also show the search box and
     * bind mFilteredList first, so a search made before recreation is still applied.
     */
    private void showCoupons() {
        switch (mProductWallType) {
            case 0:
            case 1:
                listViewProducts.setVisibility(View.VISIBLE);
                if (isSearchBoxVisible) {
                    customView.findViewById(R.id.root_view_search).setVisibility(View.VISIBLE);
                    customView.findViewById(R.id.text_search).setVisibility(View.VISIBLE);
                    customView.findViewById(R.id.icon_search).setVisibility(View.VISIBLE);
                }
                mGridViewProduct.setVisibility(View.GONE);
                couponsAdapter = new CouponsListAdapter(context, mProductWallType);
                // An empty filtered list counts as no filter here. A search that matched nothing
                // therefore shows every coupon after recreation.
                if (mFilteredList != null && !mFilteredList.isEmpty()) {
                    couponsAdapter.setData(mFilteredList);

                } else {
                    couponsAdapter.setData(mCouponsList);

                }
                listViewProducts.setAdapter(couponsAdapter);
                couponsAdapter.notifyDataSetChanged();
                // Only list and grid coupon walls get suggestions, since performSearch updates
                // only their adapters.
                setAutocompleteData();
                break;
            case 2:
                mLinearLayoutProductList.setVisibility(View.GONE);
                mSliderViewList.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                createCarouselView(WALL_TYPE_COUPONS);
                break;
            case 3:
                mLinearLayoutProductList.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                mSliderViewList.setVisibility(View.VISIBLE);
                setupMarqueeList(WALL_TYPE_COUPONS);
                break;
            case 4:
                mLinearLayoutProductList.setVisibility(View.GONE);
                pager.setVisibility(View.GONE);
                mSliderViewList.setVisibility(View.GONE);
                break;
            case 5:
                mGridViewProduct.setVisibility(View.VISIBLE);
                listViewProducts.setVisibility(View.GONE);
                if (isSearchBoxVisible) {
                    customView.findViewById(R.id.root_view_search).setVisibility(View.VISIBLE);
                    customView.findViewById(R.id.text_search).setVisibility(View.VISIBLE);
                    customView.findViewById(R.id.icon_search).setVisibility(View.VISIBLE);
                }
                mCouponsGridViewAdapter = new CouponsGridAdapter(context, mProductWallType);
                if (mFilteredList != null && !mFilteredList.isEmpty()) {
                    mCouponsGridViewAdapter.setData(mFilteredList);

                } else {
                    mCouponsGridViewAdapter.setData(mCouponsList);
                }
                mGridViewProduct.setAdapter(mCouponsGridViewAdapter);
                mCouponsGridViewAdapter.notifyDataSetChanged();
                setAutocompleteData();
                break;
        }

    }

    /**
     * Copies the merchant names into an array in the set's iteration order, which becomes the
     * order of the dropdown suggestions.
     */
    private void setAutocompleteData() {
        int arraySize = mMerchantNameSet.size();
        mArrayAutoComplete = new String[arraySize];

        Iterator itr = mMerchantNameSet.iterator();
        int count = 0;
        while (itr.hasNext()) {
            mArrayAutoComplete[count] = (String) itr.next();
            count++;
        }
        mTextSearch.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, mArrayAutoComplete));
        // Suggestions appear only after three characters have been typed.
        mTextSearch.setThreshold(3);
        mTextSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen suggestion's text becomes the exact merchant to match, and typing
                // alone never filters.
                performSearch(((TextView) view).getText().toString());
                hideVirturalKeyboard();
            }
        });
        mTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text switches the icon to the clear image; only an empty field resets the
                // filter.
                if (s.length() > 0) {
                    isTextViewCleared = false;
                    mImageViewSearch.setBackgroundResource(R.drawable.ic_clear);

                } else {
                    isTextViewCleared = true;
                    // Clearing the filter here keeps a later showCoupons from rebinding stale
                    // results.
                    mFilteredList = null;
                    mImageViewSearch.setBackgroundResource(R.drawable.ic_search);
                    // list walls (0 and 1) use the list adapter, the others the grid adapter
                    if (mProductWallType == 0 || mProductWallType == 1) {
                        couponsAdapter.setData(mCouponsList);
                        couponsAdapter.notifyDataSetChanged();
                    } else {
                        mCouponsGridViewAdapter.setData(mCouponsList);
                        mCouponsGridViewAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Rebuilds mFilteredList from scratch using exact, case-sensitive equality with getMerchant.
     * For example, choosing "Shop" keeps coupons whose merchant is "Shop" but not those with
     * "shop" or "Shop Two".
     */
    private void performSearch(final String textSearch) {
        final int arraySize = mCouponsList.size();
        mFilteredList = new ArrayList<CouponFeeds>();
        for (int i = 0; i < arraySize; i++) {

            if (textSearch.equals(mCouponsList.get(i).getMerchant())) {

                mFilteredList.add(mCouponsList.get(i));
            }
        }
        // Only the list walls (0 and 1) and the grid wall (5) have coupon adapters to update; the
        // other layouts keep what they show.
        if (mProductWallType == 0 || mProductWallType == 1) {
            couponsAdapter.setData(mFilteredList);
            couponsAdapter.notifyDataSetChanged();

        } else if (mProductWallType == 5) {
            mCouponsGridViewAdapter.setData(mFilteredList);
            mCouponsGridViewAdapter.notifyDataSetChanged();
        }


    }


}
