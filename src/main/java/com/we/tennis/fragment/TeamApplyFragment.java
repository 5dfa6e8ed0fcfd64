/*
 * Asks for a team name before applying to a game. The name is filled in ahead of time from the
 * current user's name. The next button saves the name to shared preferences and then routes by
 * account state. A user without a telephone goes to phone verification with type 2 and the game.
 * Otherwise the game's datePlay.needRealName leads either to ID card binding (1) or to posting
 * VerifyPhoneSuccessEvent (0), and the activity finishes.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.VerifyPhoneSuccessEvent;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;

public class TeamApplyFragment extends BaseFragment {

    @InjectView(R.id.team_name_input)
    public EditText mTeamName;

    @InjectView(R.id.team_btn_next)
    public Button mTeamBtn;
    private Game game;
    private String teamName = null;
    private User user = null;

    public static TeamApplyFragment create(String gson) {
        Bundle data = new Bundle();
        data.putString("key_extra_data_game", gson);
        TeamApplyFragment fragment = new TeamApplyFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.game = JsonUtils.fromJson(getArguments().getString("key_extra_data_game"), Game.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_team_name, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // next() reads user.telephone without a null check, so the user found here must exist.
        user = TennisApplication.getApp().getAccountManager().getUser();
        if (user != null && user.name != null)
            mTeamName.setText(Res.getString(R.string.default_team_name, user.name));
        mTeamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        teamName = mTeamName.getText().toString();
        // trim() never returns null, so this only rejects blank input. The untrimmed text is what
        // gets stored, so "  Aces " is saved with its spaces.
        if (teamName.trim() != null && teamName.trim().length() > 0) {
            TennisSharedPreferences.putString("key_extra_team_name", teamName);
            if (user.telephone == null) {
                UiUtils.showVerifyPhoneActivity(getActivity(), 2, game);
                getActivity().finish();
            } else {
                // A needRealName other than 0 or 1 leaves the screen open, having saved the name
                // but with nothing posted.
                if (game.datePlay.needRealName == 1) {
                    UiUtils.showBoundUserIdCard(getActivity(), game);
                    getActivity().finish();
                }
                else if (game.datePlay.needRealName == 0) {
                    EventBusUtils.post(new VerifyPhoneSuccessEvent(true));
                    getActivity().finish();
                }
            }

        }
    }
}
