/*
 * Describes the top-chart tab to BaseFragment through fixed PreferenceKeys codes, an analytics
 * name, a localized title and the playlist size cap read from dataSource.
 */
package in.tank.corp.ui.fragment;

import in.tank.corp.R;
import in.tank.corp.util.PreferenceKeys;

public class TopChartFragment extends BaseFragment {

    @Override
    public int getFragmentCode() {
        return PreferenceKeys.TOP_CHART_FRAGMENT;
    }

    @Override
    public String getTabNameForAnalytics() {
        return "Top_Chart_Tab";
    }

    @Override
    public String getActionBarTitle() {
        // getString needs the fragment to be attached, so while detached the literal title is
        // returned instead.
        return isAdded() ? getString(R.string.tab_title_top_charts) : "Top Charts";
    }

    @Override
    public int getMaxAvailableVideosInPlayList() {
        return dataSource.maxAvailableItemsInTopChart;
    }

    @Override
    public int getFragmentType() {
        return PreferenceKeys.TOP_CHART_TYPE;
    }

    @Override
    public int getPlayListType() {
        return PreferenceKeys.TOP_CHART_PLAYLIST;
    }

}
