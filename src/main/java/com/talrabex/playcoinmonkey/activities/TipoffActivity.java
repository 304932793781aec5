/*
 * Lets the user report the post held in MyApplication.postBean. Eight type buttons each flip their
 * own boolean field and swap their background, grey meaning selected. The submit button reads
 * those flags together with the reason text and checks that the text is non-empty and at least one
 * type is chosen. It then posts the type list, the post id and the reason to wbhMain/tipOffPost.
 * The server's "datalist" message is shown as a toast, and the screen closes only when the reply's
 * code is 2.
 */
package com.talrabex.playcoinmonkey.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.MyApplication;
import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.bean.HttpParaBean;
import com.talrabex.playcoinmonkey.databinding.ActivityTipoffBinding;
import com.talrabex.playcoinmonkey.utils.Network;
import com.talrabex.playcoinmonkey.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class TipoffActivity extends AppCompatActivity {
    private ActivityTipoffBinding binding;

    /**
     * One flag per type button, set and cleared only by that button's listener and read at submit.
     * All start false, so nothing is selected until a button is tapped.
     */
    private boolean type_Discrimination = false, type_False = false, type_Swindle = false,
            type_Tort = false, type_Other = false, type_Violent = false,
            type_Gambling = false, type_Vilify = false;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's Up arrow closes the screen. Every item, Up included, is still passed on
        // to the superclass.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTipoffBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getResources().getString(R.string.tip_off));
        ActionBar ab = getSupportActionBar();
        // The support action bar is absent under themes without one, so the Up arrow is only set
        // up when it exists.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        // Every type button follows the same toggle: a tap inverts the flag, and bg_button2_grey
        // marks the selected state while bg_button2 restores the unselected look. The flag, not
        // the background, is what submit reads.
        binding.tipoffTypeDiscrimination.setOnClickListener(v -> {
            if (type_Discrimination) {
                type_Discrimination = false;
                binding.tipoffTypeDiscrimination.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_Discrimination = true;
                binding.tipoffTypeDiscrimination.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffTypeFalse.setOnClickListener(v -> {
            if (type_False) {
                type_False = false;
                binding.tipoffTypeFalse.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_False = true;
                binding.tipoffTypeFalse.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffTypeGambling.setOnClickListener(v -> {
            if (type_Gambling) {
                type_Gambling = false;
                binding.tipoffTypeGambling.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_Gambling = true;
                binding.tipoffTypeGambling.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffTypeSwindle.setOnClickListener(v -> {
            if (type_Swindle) {
                type_Swindle = false;
                binding.tipoffTypeSwindle.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_Swindle = true;
                binding.tipoffTypeSwindle.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffTypeVilify.setOnClickListener(v -> {
            if (type_Vilify) {
                type_Vilify = false;
                binding.tipoffTypeVilify.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_Vilify = true;
                binding.tipoffTypeVilify.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffTypeTort.setOnClickListener(v -> {
            if (type_Tort) {
                type_Tort = false;
                binding.tipoffTypeTort.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_Tort = true;
                binding.tipoffTypeTort.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffTypeViolent.setOnClickListener(v -> {
            if (type_Violent) {
                type_Violent = false;
                binding.tipoffTypeViolent.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_Violent = true;
                binding.tipoffTypeViolent.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffTypeOther.setOnClickListener(v -> {
            if (type_Other) {
                type_Other = false;
                binding.tipoffTypeOther.setBackground(getResources().getDrawable(R.drawable.bg_button2));
            } else {
                type_Other = true;
                binding.tipoffTypeOther.setBackground(getResources().getDrawable(R.drawable.bg_button2_grey));
            }
        });
        binding.tipoffSubmit.setOnClickListener(v -> {
            // The text is compared untrimmed, so a reason of only spaces passes this check.
            if (!binding.tipoffContent.getText().toString().equals("")) {
                // Types are collected in this fixed order, not in tap order. For example, tapping
                // Tort, then Gambling, then False gives "False,Gambling,Tort".
                List<String> types = new ArrayList<>();
                if (type_False) {
                    types.add("False");
                }
                if (type_Gambling) {
                    types.add("Gambling");
                }
                if (type_Violent) {
                    types.add("Violent");
                }
                if (type_Swindle) {
                    types.add("Swindle");
                }
                if (type_Vilify) {
                    types.add("Vilify");
                }
                if (type_Other) {
                    types.add("Other");
                }
                if (type_Discrimination) {
                    types.add("Discrimination");
                }
                if (type_Tort) {
                    types.add("Tort");
                }
                if (types.size() > 0) {
                    StringBuilder typeStr = new StringBuilder();
                    // The first name is written bare and each later one gets a leading comma, so
                    // there is never a leading or trailing comma: two picks give "False,Violent".
                    for (int i = 0; i < types.size(); i++) {
                        if (i == 0) {
                            typeStr.append(types.get(i));
                        } else {
                            typeStr.append(",").append(types.get(i));
                        }
                    }
                    List<HttpParaBean> list = new ArrayList<>();
                    list.add(new HttpParaBean("token", "token"));
                    list.add(new HttpParaBean("wrType", typeStr.toString()));
                    // The post id comes from the shared MyApplication.postBean, which HomeFragment
                    // sets when a row is tapped. That must happen before this screen opens.
                    list.add(new HttpParaBean("id", MyApplication.postBean.id));
                    list.add(new HttpParaBean("wrReason", binding.tipoffContent.getText().toString()));
                    // The request runs asynchronously, and both callbacks arrive off the main
                    // thread.
                    Network.post(list, "wbhMain/tipOffPost", new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // A failed request only logs. The screen stays open with the user's
                            // selections intact.
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) {
                            // The toast and finish() touch the UI, so the reply is handled on the
                            // main thread.
                            runOnUiThread(() -> {
                                try {
                                    String json = Objects.requireNonNull(response.body()).string();
                                    JSONObject jsonObject = new JSONObject(json);
                                    // The server's message is shown for every parsed reply. Code 2
                                    // is the one case that also closes the screen; any other code
                                    // leaves it open so the user can try again.
                                    Tools.toast(jsonObject.getString("datalist"));
                                    if (jsonObject.getInt("code") == 2) {
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // An unreadable body, or a missing "datalist" or "code" key,
                                    // lands here, and no toast is shown.
                                    e.printStackTrace();
                                }
                            });
                        }
                    });
                } else {
                    // Reached when the text is filled in but no type flag is set.
                    Tools.toast(getResources().getString(R.string.tip_off_label_tip));
                }
            } else {
                Tools.toast(getResources().getString(R.string.content_cant_blank));
            }
        });
    }
}
