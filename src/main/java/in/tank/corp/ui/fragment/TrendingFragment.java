/*
 * Describes the trending tab to BaseFragment through PreferenceKeys fragment, type and playlist
 * codes, an analytics name, a localized title and the trending playlist size cap from dataSource.
 */
package in.tank.corp.ui.fragment;

import in.tank.corp.R;
import in.tank.corp.util.PreferenceKeys;

public class TrendingFragment extends BaseFragment {

    @Override
    public int getFragmentCode() {
        return PreferenceKeys.TRENDING_FRAGMENT;
    }

    @Override
    public String getTabNameForAnalytics() {
        return "Trending_Tab";
    }

    @Override
    public String getActionBarTitle() {
        // Resources are read only once the fragment is attached; before that the English literal
        // is returned.
        return isAdded() ? getString(R.string.tab_title_trending) : "Trending";
    }

    @Override
    public int getMaxAvailableVideosInPlayList() {
        return dataSource.maxAvailableItemsInTrendingList;
    }

    @Override
    public int getFragmentType() {
        return PreferenceKeys.TRENDING_TYPE;
    }

    @Override
    public int getPlayListType() {
        return PreferenceKeys.TRENDING_PLAYLIST;
    }

}
