/*
 * Shows the installed games from GameDataManager as a list of app labels; the list is rebuilt on
 * each create. A tap calls FeatureLauncher.stopBackgroundApps and then starts that game's launch
 * intent.
 */
package com.bridazo.test.module.gameboost;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.main.FeatureLauncher;
import com.bridazo.test.module.gameboost.data.GameDataManager;

import java.util.ArrayList;
import java.util.List;

/** Lists the installed games; a tap stops the apps in the background, then opens the game. */
public class GameBoostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.screen_game_boost_title);
        GameDataManager.init();
        // Takes a copy, so the positions the click handler reads keep matching the labels even if
        // GameDataManager's list is refilled later.
        final List<String> games = new ArrayList<>(GameDataManager.games);
        ((TextView) findViewById(R.id.screen_text)).setText(games.isEmpty() ? R.string.screen_game_boost_empty : R.string.screen_game_boost_hint);
        final PackageManager pm = getPackageManager();
        List<CharSequence> labels = new ArrayList<>();
        for (String game : games) {
            try {
                labels.add(pm.getApplicationLabel(pm.getApplicationInfo(game, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can't be found shows its package name, which keeps one label per
                // game at the same index.
                labels.add(game);
            }
        }
        ListView list = (ListView) findViewById(R.id.screen_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeatureLauncher.stopBackgroundApps(GameBoostActivity.this);
                Intent launch = pm.getLaunchIntentForPackage(games.get(position));
                // A game without a launch intent opens nothing, though the background apps have
                // already been stopped.
                if (launch != null) {
                    startActivity(launch);
                }
            }
        });
    }
}
