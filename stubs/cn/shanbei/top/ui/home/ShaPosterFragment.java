// Stand-in for the ShanBei rewards SDK, which can't be had: its rewards tab, an empty fragment.
package cn.shanbei.top.ui.home;

import androidx.fragment.app.Fragment;

public class ShaPosterFragment extends Fragment {
}
