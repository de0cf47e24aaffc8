package com.quaviro.keyboard.theme.Galaxys7;

import android.app.Fragment;

/**
 * The fragments that MainActivity shows in its container.
 */
public class BaseFragment extends Fragment {
}
