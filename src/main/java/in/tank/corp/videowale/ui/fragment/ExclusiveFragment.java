/*
 * Sets up the shared BaseFragment behaviour for the exclusive playlist tab. It supplies the tab's
 * title, its fragment and playlist codes, its analytics name and the video cap held by the data
 * source.
 */
package in.tank.corp.videowale.ui.fragment;

import in.tank.corp.ui.fragment.BaseFragment;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.videowale.R;

public class ExclusiveFragment extends BaseFragment{

    @Override
    public String getActionBarTitle() {
        // Reading the string resource needs an attached fragment, so a literal title is used while
        // detached.
        return isAdded() ? getString(R.string.tab_title_exclusive) : "Exclusive";
    }

    @Override
    public int getFragmentCode() {
        return PreferenceKeys.EXCLUSIVE_FRAGMENT;
    }

    @Override
    public int getFragmentType() {
        return PreferenceKeys.PLAYLIST_TYPE;
    }

    @Override
    public int getMaxAvailableVideosInPlayList() {
        return dataSource.maxAvailableItemsInExclusive;
    }

    @Override
    public int getPlayListType() {
        return PreferenceKeys.EXCLUSIVE_PLAYLIST;
    }

    @Override
    public String getTabNameForAnalytics() {
        return "Exclusive_Tab";
    }
}
