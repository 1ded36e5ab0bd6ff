/*
 * Sets up BaseFragment for the handpicked tab. Its title and analytics name follow the category
 * stored in shared preferences under handpickedCategoryCodeValue. Both name methods read the same
 * key and map it through identical switches, so a change to the category list has to be made in
 * both.
 */
package in.tank.corp.videowale.ui.fragment;

import in.tank.corp.ui.fragment.BaseFragment;
import in.tank.corp.util.PreferenceKeys;
import in.tank.corp.util.SharedPreferenceUtil;

public class HandpickedFragment extends BaseFragment{

    @Override
    public String getActionBarTitle() {
        // A detached fragment has no activity to open the preferences with, so it gets the default
        // name.
        if(!isAdded() || SharedPreferenceUtil.getSharedPref(getActivity()) == null) return "Handpicked";
        else {
            // Each listed category maps to itself. A missing key reads as Handpicked, and any
            // other stored value falls through to the final return.
            switch (SharedPreferenceUtil.getSharedPref(getActivity()).getString("handpickedCategoryCodeValue","Handpicked")) {
                case "Handpicked":
                    return "Handpicked";
                case "Stand Up":
                    return "Stand Up";
                case "Sketches":
                    return "Sketches";
                case "Web Series":
                    return "Web Series";
                case "Short Films":
                    return "Short Films";
                case "Trailers":
                    return "Trailers";
                case "Food":
                    return "Food";
                case "Fitness":
                    return "Fitness";
                case "News":
                    return "News";
                case "How It's Made":
                    return "How It's Made";
            }
        }
        // Reached for stored values not in the list. For example, a saved category of Music shows
        // Handpicked.
        return "Handpicked";
    }

    @Override
    public int getFragmentCode() {
        return PreferenceKeys.HANDPICKED_FRAGMENT;
    }

    @Override
    public int getFragmentType() {
        return PreferenceKeys.HANDPICKED_TYPE;
    }

    @Override
    public int getMaxAvailableVideosInPlayList() {
        return dataSource.maxAvailableItemsInHandpicked;
    }

    @Override
    public int getPlayListType() {
        return PreferenceKeys.HANDPICKED_PLAYLIST;
    }

    @Override
    public String getTabNameForAnalytics() {
        // Uses the same lookup as the title, so analytics and the action bar always report the
        // same category.
        if(!isAdded() || SharedPreferenceUtil.getSharedPref(getActivity()) == null) return "Handpicked";
        else {
            switch (SharedPreferenceUtil.getSharedPref(getActivity()).getString("handpickedCategoryCodeValue","Handpicked")) {
                case "Handpicked":
                    return "Handpicked";
                case "Stand Up":
                    return "Stand Up";
                case "Sketches":
                    return "Sketches";
                case "Web Series":
                    return "Web Series";
                case "Short Films":
                    return "Short Films";
                case "Trailers":
                    return "Trailers";
                case "Food":
                    return "Food";
                case "Fitness":
                    return "Fitness";
                case "News":
                    return "News";
                case "How It's Made":
                    return "How It's Made";
            }
        }
        return "Handpicked";
    }
}
