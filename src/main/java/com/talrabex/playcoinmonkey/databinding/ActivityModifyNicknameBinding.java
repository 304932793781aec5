/*
 * Binds the nickname-editing layout, rooted at a RelativeLayout, to its back icon, text field,
 * save button and top bar. inflate converts the layout into views and delegates to bind. bind
 * looks up the four children in a fixed order and builds the binding only when all are found. The
 * fields are final and set once in the private constructor, so a binding always refers to the
 * exact views it was created from.
 */
package com.talrabex.playcoinmonkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.playcoinmonkey.R;

/**
 * 修改昵称页
 */
public final class ActivityModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView modifyNicknameBack;

  @NonNull
  public final EditText modifyNicknameEt;

  @NonNull
  public final Button modifyNicknameSave;

  @NonNull
  public final LinearLayout modifyNicknameTop;

  private ActivityModifyNicknameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView modifyNicknameBack, @NonNull EditText modifyNicknameEt,
      @NonNull Button modifyNicknameSave, @NonNull LinearLayout modifyNicknameTop) {
    this.rootView = rootView;
    this.modifyNicknameBack = modifyNicknameBack;
    this.modifyNicknameEt = modifyNicknameEt;
    this.modifyNicknameSave = modifyNicknameSave;
    this.modifyNicknameTop = modifyNicknameTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the layout attributes on the layout's root
    // have no parent from which to produce layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNicknameBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on failure, it holds the ID of the view just
    // searched for.
    int id;
    missingId: {
      id = R.id.modify_nickname_back;
      ImageView modifyNicknameBack = ViewBindings.findChildViewById(rootView, id);
      if (modifyNicknameBack == null) {
        break missingId;
      }

      id = R.id.modify_nickname_et;
      EditText modifyNicknameEt = ViewBindings.findChildViewById(rootView, id);
      if (modifyNicknameEt == null) {
        break missingId;
      }

      id = R.id.modify_nickname_save;
      Button modifyNicknameSave = ViewBindings.findChildViewById(rootView, id);
      if (modifyNicknameSave == null) {
        break missingId;
      }

      // If only the top bar is missing, the three earlier lookups succeed and the exception
      // reports the resource name for modify_nickname_top.
      id = R.id.modify_nickname_top;
      LinearLayout modifyNicknameTop = ViewBindings.findChildViewById(rootView, id);
      if (modifyNicknameTop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with ClassCastException rather than with the missing-view error.
      return new ActivityModifyNicknameBinding((RelativeLayout) rootView, modifyNicknameBack,
          modifyNicknameEt, modifyNicknameSave, modifyNicknameTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
