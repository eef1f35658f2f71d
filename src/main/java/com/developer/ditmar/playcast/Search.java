package com.developer.ditmar.playcast;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.ListLoaderData;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cache.Utils;
import com.developer.ditmar.playcast.mainlist.ListMainAdapter;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Searches the catalogue by title. A tap hands the results to Data.MOVIES and opens
 * DetailsActivity on them with j = -2; coming back puts back the list that Data.MOVIES held when
 * the search opened, which the screen below may still show.
 */
public class Search extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private EditText query;
    private ListView results;
    private ArrayList<MovieCarruselStructure> found;
    private ArrayList<MovieCarruselStructure> before;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        before = Data.MOVIES;
        query = (EditText) findViewById(R.id.query);
        results = (ListView) findViewById(R.id.results);
        results.setOnItemClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(query.getText().toString().trim());
            }
        });
    }

    private void search(String title) {
        if (title.isEmpty()) {
            Toast.makeText(this, "Escribe el título que buscas", Toast.LENGTH_LONG).show();
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("authorization", UserData.token);
        client.get(Utils.SEARCH_SERVICE + "?title=" + Uri.encode(title), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                try {
                    found = new ListLoaderData().getSimpleList(response);
                    results.setAdapter(new ListMainAdapter(Search.this, found));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Data.MOVIES = before;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Data.MOVIES = found;
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("i", position);
        intent.putExtra("j", -2);
        startActivity(intent);
    }
}
