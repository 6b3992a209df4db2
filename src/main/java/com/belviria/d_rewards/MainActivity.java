package com.belviria.d_rewards;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviria.d_rewards.adapter.MainAdapter;
import com.belviria.d_rewards.item.ItemLatest;

import java.util.ArrayList;

/**
 * Shows the list that SplashActivity hands over in its "list" extra; null entries are ad slots.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Null when the intent has no "list" extra; MainAdapter gets whatever arrives, including
        // null entries that become ad slots.
        ArrayList<ItemLatest> list = getIntent().getParcelableArrayListExtra("list");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new MainAdapter(this, list));
    }
}
