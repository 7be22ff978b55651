/*
 * Declares an empty Fragment subclass with no views or behavior of its own.
 */
package com.pelmebex.dance.video;

import androidx.fragment.app.Fragment;

public class TestVideoFragment extends Fragment {

}
