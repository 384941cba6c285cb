/*
 * A PageFragment that only passes the fixed string 视频 to its parent constructor.
 */
package com.dravevel.android.emergency.video;

import com.dravevel.android.emergency.PageFragment;

public class VideoFragment extends PageFragment {

    public VideoFragment() {
        super("视频");
    }
}
