/*
 * Holds typed references to the views of the about_activity layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the layout and pass its root to bind. A
 * caller that already has the inflated view calls bind directly. bind resolves the thirteen child
 * views by ID and creates an instance only after all of them are found, so a binding that exists
 * always holds every view. If a view is absent, bind throws a NullPointerException that names the
 * first missing ID instead.
 */
package com.draromex.utillib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draromex.utillib.R;

public final class AboutActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the rootView given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivFeedback;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvCheckVersion;

  /**
   * tvCompany and tvIcp are declared as plain TextView, unlike the other text fields, so only
   * TextView methods are available on them without a cast.
   */
  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final AppCompatTextView tvContact;

  @NonNull
  public final AppCompatTextView tvFeedback;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final AppCompatTextView tvPing;

  @NonNull
  public final AppCompatTextView tvTop;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final View vFeedback;

  private AboutActivityBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView ivFeedback, @NonNull AppCompatImageView ivLogo,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvCheckVersion, @NonNull TextView tvCompany,
      @NonNull AppCompatTextView tvContact, @NonNull AppCompatTextView tvFeedback,
      @NonNull TextView tvIcp, @NonNull AppCompatTextView tvPing, @NonNull AppCompatTextView tvTop,
      @NonNull AppCompatTextView tvVersion, @NonNull View vFeedback) {
    this.rootLayout = rootLayout;
    this.ivFeedback = ivFeedback;
    this.ivLogo = ivLogo;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvCheckVersion = tvCheckVersion;
    this.tvCompany = tvCompany;
    this.tvContact = tvContact;
    this.tvFeedback = tvFeedback;
    this.tvIcp = tvIcp;
    this.tvPing = tvPing;
    this.tvTop = tvTop;
    this.tvVersion = tvVersion;
    this.vFeedback = vFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no layout params from a
    // container and sits in no hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching is left to the next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even on a root inflated just above, so the layout's IDs are checked the same way
    // on both paths.
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block leaves id holding the ID whose lookup failed; e.g. if
    // iv_feedback is found and iv_logo is not, the block ends at the second step and the message
    // names iv_logo, with toolbar and the later IDs never tried.
    missingId: {
      id = R.id.iv_feedback;
      // findChildViewById searches the views beneath rootView for this ID; a null result means the
      // layout has no such view.
      AppCompatImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_check_version;
      AppCompatTextView tvCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      AppCompatTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_ping;
      AppCompatTextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tv_top;
      AppCompatTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_feedback;
      View vFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vFeedback == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups succeed.
      return new AboutActivityBinding((ConstraintLayout) rootView, ivFeedback, ivLogo, toolbar,
          tvAgreement, tvCheckVersion, tvCompany, tvContact, tvFeedback, tvIcp, tvPing, tvTop,
          tvVersion, vFeedback);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
