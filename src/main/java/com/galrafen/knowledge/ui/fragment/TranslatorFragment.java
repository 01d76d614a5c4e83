/*
 * Looks up a word or phrase through a web translation API and shows its translation, phonetic and
 * explanation lines. onCreateView binds the views and registers the fragment as click listener for
 * both the button and the explanations view. onClick either copies the explanations back into the
 * input or, for a non-blank query, builds a GET URL with credentials from SharedPreferences and
 * queues a Volley request. The response is parsed with fastjson into Result, each present field
 * updates its view, and errors show a toast.
 */
package com.galrafen.knowledge.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galrafen.knowledge.R;
import com.galrafen.knowledge.models.domain.Result;
import com.galrafen.knowledge.ui.application.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TranslatorFragment extends Fragment implements View.OnClickListener {
    EditText editText;
    Button button;
    TextView resultView;
    TextView phoneticView;
    TextView explainsView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translator, container, false);
        editText = (EditText) view.findViewById(R.id.editText);
        button = (Button) view.findViewById(R.id.button);
        resultView = (TextView) view.findViewById(R.id.tv_result);
        phoneticView = (TextView) view.findViewById(R.id.tv_phonetic);
        explainsView = (TextView) view.findViewById(R.id.tv_explains);
        explainsView.setOnClickListener(this);

        // Phonetic symbols are shown in a font loaded from font/segoeui.ttf in assets;
        // createFromAsset throws if that file cannot be loaded.
        Typeface mFace = Typeface.createFromAsset(getActivity().getAssets(), "font/segoeui.ttf");
        phoneticView.setTypeface(mFace);

        assert button != null;
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the explanations copies their whole text, newlines included, into the input,
            // ready for a new lookup.
            case R.id.tv_explains:
                String text = explainsView.getText().toString();
                editText.setText(text);
                break;
            case R.id.button:
                String query = editText.getText().toString();
                // A blank or whitespace-only query sends nothing. The trim is used only for this
                // test; the untrimmed text is what gets encoded.
                if (!query.trim().equals("")) {
                    try {
                        // UTF-8 form encoding keeps spaces and non-ASCII text valid in the q
                        // parameter, e.g. "hello world" becomes "hello+world". If encoding throws,
                        // query keeps the raw text.
                        query = URLEncoder.encode(query, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Values stored under "keyfrom" and "key" in the private "KEY_STORE_Setting"
                    // preferences take precedence over the defaults passed here.
                    SharedPreferences preferences = getActivity().getSharedPreferences("KEY_STORE_Setting", Context.MODE_PRIVATE);
                    String keyFrom = preferences.getString("keyfrom", "YOUR_KEYFROM");
                    String key = preferences.getString("key", "YOUR_API_KEY");

                    // baseUrl ends in "&" so that q is appended as the last parameter. keyFrom and
                    // key are inserted as stored, without encoding.
                    String baseUrl = "http://fanyi.youdao.com/openapi.do?keyfrom=" + keyFrom + "&key=" + key + "&type=data&doctype=json&version=1.1&";
                    String url = baseUrl + "q=" + query;

                    StringRequest request = new StringRequest(Request.Method.GET, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.e("result", response);
                                    // fastjson maps JSON fields onto Result by name, giving
                                    // translation, basic.phonetic and basic.explains.
                                    Result result = JSON.parseObject(response, Result.class);
                                    // an empty body parses to no result
                                    if (result == null) {
                                        return;
                                    }
                                    // Each view is updated only when its field is present. A
                                    // response without basic therefore leaves the previous
                                    // phonetic and explanations on screen.
                                    if (result.translation != null) {
                                        resultView.setText(result.translation);
                                    }
                                    if (result.basic != null && result.basic.phonetic != null) {
                                        phoneticView.setText(result.basic.phonetic);
                                    }

                                    if (result.basic != null && result.basic.explains != null) {
                                        String explains = "";
                                        // Each explanation is followed by a newline, e.g. ["n.
                                        // cat", "v. x"] gives "n. cat\nv. x\n".
                                        for (String s : result.basic.explains) {
                                            explains += s + "\n";
                                        }
                                        explainsView.setText(explains);
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // Concatenating with "" turns a null message into the text
                                    // "null" instead of failing. No toast once the user has left.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "" + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // Sends the request through the queue held by MyApplication; one of the
                    // listeners above runs when it completes.
                    MyApplication.addToRequestQueue(request);
                }
                break;
        }
    }

}
