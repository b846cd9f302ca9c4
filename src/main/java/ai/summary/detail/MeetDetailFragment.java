/*
 * Hosts a `MeetDetailComponentView` that shows one meeting. The setters may run before the view
 * exists. Permission values are always stored in fields and pushed to the view in `onViewCreated`,
 * or pushed at once if the view is already there. The meeting itself is handed to the view on
 * every `onResume`.
 */
package ai.summary.detail;

import com.fenveto.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.module.calendar.view.MeetDetailComponentView;

public class MeetDetailFragment extends Fragment {

    public MeetDetailComponentView meetDetailView;

    public AgoraMeetingInfo meetingInfo;

    public boolean permission;
    public int permissionType;

    public void setMeetingInfo(AgoraMeetingInfo meetingInfo) {
        this.meetingInfo = meetingInfo;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
        if (meetDetailView != null) {
            meetDetailView.setPermission(permission);
        }
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
        if (meetDetailView != null) {
            meetDetailView.setPermissionType(permissionType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meet_detail, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no meeting set, the view keeps whatever it last showed. `meetDetailView` is
        // non-null here because `onResume` follows `onViewCreated` in the fragment lifecycle.
        if (meetingInfo == null) {
            return;
        }
        meetDetailView.setMeetingInfo(getActivity(), meetingInfo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain `meet_detail_view`, otherwise the calls below throw
        // `NullPointerException`.
        meetDetailView = view.findViewById(R.id.meet_detail_view);

        meetDetailView.setVisibility(View.VISIBLE);
        meetDetailView.setMeetDetailFlag(this);
        // The values are re-applied here because setters called before the view existed only
        // stored them.
        meetDetailView.setPermission(permission);
        meetDetailView.setPermissionType(permissionType);
    }
}
