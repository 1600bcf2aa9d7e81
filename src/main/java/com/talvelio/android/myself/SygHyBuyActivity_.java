/*
 * Binds the SygHyBuyActivity screen through AndroidAnnotations. onCreate makes this activity's own
 * OnViewChangedNotifier current while init_ and the base onCreate run, then inflates
 * R.layout.syg_hybuy. Each setContentView overload fires that notifier, which calls back into
 * onViewChanged. onViewChanged fills the base class's view fields, attaches click listeners that
 * forward to the base class's handler methods, and calls initView last. The nested IntentBuilder_
 * builds an Intent for this class, and its startForResult picks the launcher that can hand a
 * result back.
 */
package com.talvelio.android.myself;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvelio.android.R;
import com.talvelio.android.view.MyGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SygHyBuyActivity_
    extends SygHyBuyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity has its own notifier. The setContentView overrides call notify on this field
     * directly, so binding still reaches this activity after onCreate has put the previous static
     * notifier back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so that init_ registers this activity on it. The
        // returned notifier is kept so it can be restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is inflated. Binding does not depend
        // on the static current notifier, because setContentView notifies through the field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout goes through the overridden setContentView, which notifies and so
        // runs onViewChanged.
        setContentView(R.layout.syg_hybuy);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current. That is onViewChangedNotifier_ only
        // because onCreate swapped it in first; called at any other point, onViewChanged would not
        // be reached through this activity's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify only after super has installed the views, since onViewChanged looks each of them
        // up with findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same order as the int overload: install the view, then bind.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points for launching this screen. The fragment overloads let startForResult
     * route the result back to that fragment instead of the host activity.
     */
    public static SygHyBuyActivity_ .IntentBuilder_ intent(Context context) {
        return new SygHyBuyActivity_ .IntentBuilder_(context);
    }

    public static SygHyBuyActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SygHyBuyActivity_ .IntentBuilder_(fragment);
    }

    public static SygHyBuyActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SygHyBuyActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout lacks an id, and casting null succeeds, so a
        // missing view just leaves its field null. A view whose class differs from the cast would
        // throw ClassCastException here.
        buysp = ((EditText) hasViews.findViewById(R.id.buysp));
        type_gridview = ((MyGridView) hasViews.findViewById(R.id.type_gridview));
        sendaddrlayt = ((LinearLayout) hasViews.findViewById(R.id.sendaddrlayt));
        xiaofei = ((TextView) hasViews.findViewById(R.id.xiaofei));
        fkprice = ((TextView) hasViews.findViewById(R.id.fkprice));
        agreenxy = ((ImageView) hasViews.findViewById(R.id.agreenxy));
        peisf = ((TextView) hasViews.findViewById(R.id.peisf));
        yuqprice = ((EditText) hasViews.findViewById(R.id.yuqprice));
        youhprice = ((TextView) hasViews.findViewById(R.id.youhprice));
        peisfmsg = ((TextView) hasViews.findViewById(R.id.peisfmsg));
        sendshname = ((TextView) hasViews.findViewById(R.id.sendshname));
        psfzj = ((TextView) hasViews.findViewById(R.id.psfzj));
        hongbao = ((TextView) hasViews.findViewById(R.id.hongbao));
        title_name = ((TextView) hasViews.findViewById(R.id.title_name));
        xiaofeivar = ((TextView) hasViews.findViewById(R.id.xiaofeivar));
        gbuyaddr = ((TextView) hasViews.findViewById(R.id.gbuyaddr));
        beizhu = ((EditText) hasViews.findViewById(R.id.beizhu));
        sendaddr = ((TextView) hasViews.findViewById(R.id.sendaddr));
        xyname = ((TextView) hasViews.findViewById(R.id.xyname));
        top_back = ((ImageView) hasViews.findViewById(R.id.top_back));
        syhybuy = ((TextView) hasViews.findViewById(R.id.syhybuy));
        sedshaddr = ((TextView) hasViews.findViewById(R.id.sedshaddr));
        seekxfid = ((SeekBar) hasViews.findViewById(R.id.seekxfid));
        sendaddlay = ((LinearLayout) hasViews.findViewById(R.id.sendaddlay));
        ordbut = ((Button) hasViews.findViewById(R.id.ordbut));
        // Listeners are attached only to views that were found. Each one only forwards the click
        // to a method of the base class, here setGoumAddr.
        if (gbuyaddr!= null) {
            gbuyaddr.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setGoumAddr();
                }

            }

            );
        }
        if (hongbao!= null) {
            hongbao.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    getHongbao();
                }

            }

            );
        }
        if (sendaddrlayt!= null) {
            sendaddrlayt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setShouhAddr();
                }

            }

            );
        }
        if (xyname!= null) {
            xyname.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setXyClick();
                }

            }

            );
        }
        if (xiaofei!= null) {
            xiaofei.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setXiaofmore();
                }

            }

            );
        }
        if (agreenxy!= null) {
            agreenxy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    isAgreenxy();
                }

            }

            );
        }
        if (ordbut!= null) {
            ordbut.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitOrd();
                }

            }

            );
        }
        if (top_back!= null) {
            top_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backClick();
                }

            }

            );
        }
        if (peisfmsg!= null) {
            peisfmsg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    peisfInfo();
                }

            }

            );
        }
        // initView runs after every field and listener above has been set, so it can use them.
        // Fields whose view was absent are still null at this point.
        initView();
    }

    /**
     * Relies on the context, intent and lastOptions held by the library's ActivityIntentBuilder
     * base.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SygHyBuyActivity_ .IntentBuilder_ >
    {

        /**
         * At most one of these two is set, by the matching constructor. Both are null when the
         * builder was made from a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SygHyBuyActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached;
            // getActivity returns null otherwise.
            super(fragment.getActivity(), SygHyBuyActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SygHyBuyActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then the context.
            // Starting from a fragment delivers the result to that fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overload that takes options exists only from JELLY_BEAN (API 16), so
                    // older devices start without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // ActivityCompat accepts the options bundle whatever the device API level.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the screen is only started.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
