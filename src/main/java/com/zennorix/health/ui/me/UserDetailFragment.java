package com.zennorix.health.ui.me;

import android.support.v4.app.Fragment;

/**
 * The profile completion page; SimpleBackPage.USER_DETAIL opens GatherUserInfoFragment, which does that
 * job (分步完善用户资料), so this class stays empty.
 */
public class UserDetailFragment extends Fragment {
}
