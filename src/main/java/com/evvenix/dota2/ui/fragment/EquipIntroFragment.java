/*
 * Shows an equipment's HTML description plus two optional icon grids read from bundled JSON files:
 * one from the records grouped under this item's id as equip_compound_id, one from those grouped
 * under it as equip_id. onCreate takes equip_id and equip_desc from the arguments, and
 * onCreateView inflates the layout and finds the description view. onActivityCreated then fills
 * everything through initData. setNewBundle re-runs the same fill for another item and reuses any
 * grid section already inflated. Tapping an icon opens the equipment detail screen for that icon's
 * id.
 */
package com.evvenix.dota2.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.dota2.GameParser;
import com.evvenix.dota2.R;
import com.evvenix.dota2.adapter.ImageAdapter;
import com.evvenix.dota2.bean.EquipCompoundListBean;
import com.evvenix.dota2.ui.EquipDetailActivity;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EquipIntroFragment extends BaseFragment {

    /**
     * Id used to build both JSON file paths; stays 0 when no arguments are given.
     */
    private int mEquipId;
    private String mEquipDesc;

    private TextView mDescView;
    /**
     * Root of the recipe section once its ViewStub is inflated; a ViewStub can be inflated only
     * once, so this stays null until first use and is reused afterwards.
     */
    private View mEquipRecipeViewStub;
    /**
     * Same role for the compound section.
     */
    private View mEquipCompoundViewStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEquipId = bundle.getInt("equip_id", 0);
            mEquipDesc = bundle.getString("equip_desc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_equip_intro, container, false);
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        mDescView = (TextView) mView.findViewById(R.id.equip_desc);
    }

    private void initData() {
        // Runs only after initView has found mDescView, which is why initData is called from
        // onActivityCreated rather than onCreate.
        mDescView.setText(Html.fromHtml(mEquipDesc));
        initEquipRecipeInfo();
        initEquipCompoundInfo();
    }

    /**
     * The view must already exist, because initData writes to mDescView and looks up the stubs in
     * mView.
     */
    public void setNewBundle(Bundle bundle) {
        if (bundle != null) {
            mEquipId = bundle.getInt("equip_id", 0);
            mEquipDesc = bundle.getString("equip_desc");
        }
        initData();
    }

    private void initEquipRecipeInfo() {
        final List<ImageAdapter.IconInfo> iconList;
        EquipCompoundListBean bean = null;
        try {
            // Reads the file for mEquipId in the group keyed by equip_compound_id; each record's
            // equip_id becomes one icon.
            String json = FileUtils.getTextFromLocal(getActivity(), "guide/tblequipcompound/group/groupby_equip_compound_id/"
                    + mEquipId + ".json");
            bean = GameApiClient.parseJsonObject(json, EquipCompoundListBean.class);
        } catch (Exception e) {

        }

        // A missing file or JSON that fails to parse leaves bean null. Null, missing or empty data
        // all take the else branch, which hides an already inflated section or leaves the stub
        // uninflated.
        if ((bean != null) && (bean.getData() != null) && (bean.getData().size() > 0)) {
            iconList = new ArrayList<ImageAdapter.IconInfo>();
            ImageAdapter.IconInfo info;
            for (EquipCompoundListBean.EquipCompoundBean compoundInfo : bean.getData()) {
                info = new ImageAdapter.IconInfo();
                info.id = compoundInfo.getEquip_id();
                info.icon_url = GameParser.getInstance().getEquipIcon(info.id);
                iconList.add(info);
            }

            // The first time there is data, the stub is inflated and its root kept; later calls,
            // such as after setNewBundle, just make the kept root visible again.
            if (mEquipRecipeViewStub == null) {
                ViewStub viewStub = (ViewStub) mView.findViewById(R.id.equip_recipe);
                mEquipRecipeViewStub = viewStub.inflate();
            } else {
                mEquipRecipeViewStub.setVisibility(View.VISIBLE);
            }
            TextView titleView = (TextView) mEquipRecipeViewStub.findViewById(R.id.title);
            TextView descView = (TextView) mEquipRecipeViewStub.findViewById(R.id.desc);
            GridView gridView = (GridView) mEquipRecipeViewStub.findViewById(R.id.gridview);
            titleView.setText(R.string.recipe);
            descView.setVisibility(View.GONE);
            final ImageAdapter adapter = new ImageAdapter(getActivity(), ImageAdapter.ImageSize.MIDDLE, false);
            // Width is set before the adapter is attached so the grid is sized for four columns of
            // this adapter's item width.
            setGridViewWidth(gridView, adapter.getItemWidth());
            gridView.setAdapter(adapter);
            adapter.setIconList(iconList);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // The adapter was given this same list, so the clicked position maps straight
                    // to that icon's equipment id.
                    bundle.putInt("equip_id", iconList.get(position).id);
                    EquipDetailActivity.startActivity(getActivity(), bundle);
                }
            });
        } else {
            if (mEquipRecipeViewStub != null) {
                mEquipRecipeViewStub.setVisibility(View.GONE);
            }
        }
    }

    private void initEquipCompoundInfo() {
        final List<ImageAdapter.IconInfo> iconList;
        EquipCompoundListBean bean = null;
        try {
            // Mirrors the recipe lookup with the keys swapped: it reads the file for mEquipId in
            // the group keyed by equip_id, and each record's equip_compound_id becomes an icon.
            String json = FileUtils.getTextFromLocal(getActivity(), "guide/tblequipcompound/group/groupby_equip_id/"
                    + mEquipId + ".json");
            bean = GameApiClient.parseJsonObject(json, EquipCompoundListBean.class);
        } catch (Exception e) {

        }
        if ((bean != null) && (bean.getData() != null) && (bean.getData().size() > 0)) {
            iconList = new ArrayList<ImageAdapter.IconInfo>();

            ImageAdapter.IconInfo info;
            for (EquipCompoundListBean.EquipCompoundBean compoundInfo : bean.getData()) {
                info = new ImageAdapter.IconInfo();
                info.id = compoundInfo.getEquip_compound_id();
                info.icon_url = GameParser.getInstance().getEquipIcon(info.id);
                iconList.add(info);
            }

            if (mEquipCompoundViewStub == null) {
                ViewStub viewStub = (ViewStub) mView.findViewById(R.id.equip_compound);
                mEquipCompoundViewStub = viewStub.inflate();
            } else {
                mEquipCompoundViewStub.setVisibility(View.VISIBLE);
            }
            TextView titleView = (TextView) mEquipCompoundViewStub.findViewById(R.id.title);
            TextView descView = (TextView) mEquipCompoundViewStub.findViewById(R.id.desc);
            GridView gridView = (GridView) mEquipCompoundViewStub.findViewById(R.id.gridview);
            titleView.setText(R.string.compound);
            descView.setVisibility(View.GONE);
            final ImageAdapter adapter = new ImageAdapter(getActivity(), ImageAdapter.ImageSize.MIDDLE, false);
            setGridViewWidth(gridView, adapter.getItemWidth());
            gridView.setAdapter(adapter);
            adapter.setIconList(iconList);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("equip_id", iconList.get(position).id);
                    EquipDetailActivity.startActivity(getActivity(), bundle);
                }
            });
        } else {
            // Hides icons left from a previously shown item when the new item has no records here.
            if (mEquipCompoundViewStub != null) {
                mEquipCompoundViewStub.setVisibility(View.GONE);
            }
        }
    }

    private void setGridViewWidth(GridView gridView, int itemWidth) {
        // Room for four items with three 10dp gaps; for example, a 100px item width on a screen
        // where 10dp is 20px gives 4*100 + 3*20 = 460px.
        int interval = UiUtils.dp2px(10.0f, getActivity());
        int width = (4 * itemWidth) + (3 * interval);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The width is written into the grid's current layout params object rather than a new one.
        params.width = width;
    }
}
