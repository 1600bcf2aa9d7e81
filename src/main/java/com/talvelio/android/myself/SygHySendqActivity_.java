/*
 * Binds the SygHySendqActivity screen in the same way as the buy screen. A per-activity
 * OnViewChangedNotifier is made current during init_ and the base onCreate, and every
 * setContentView then triggers onViewChanged. onViewChanged looks up a larger set of views,
 * including three kept as plain View fields with no cast. It wires clicks to handlers such as
 * typemsgClick and setShouhAddr, and calls initView last. IntentBuilder_ launches this class for a
 * result from a support fragment, a platform fragment or an activity, and falls back to a plain
 * start.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SygHySendqActivity_
    extends SygHySendqActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * setContentView notifies through this per-instance field rather than the static current
     * notifier. Views are therefore bound even after onCreate restores the previous one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this notifier in so the registration done by init_ lands on it; the old one is
        // saved for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring before inflation is harmless, because the setContentView overrides below use
        // the field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call inflates the layout and, through the override, runs onViewChanged.
        setContentView(R.layout.syg_hybuy);
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current; registering at another time would
        // leave onViewChanged uncalled by this activity's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super returns guarantees the views exist when onViewChanged searches for
        // them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Install first, then notify, as in the layout-id overload.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same install-then-bind order for a view without layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Launch helpers; the fragment variants remember the fragment so a later startForResult
     * returns its result there.
     */
    public static SygHySendqActivity_ .IntentBuilder_ intent(Context context) {
        return new SygHySendqActivity_ .IntentBuilder_(context);
    }

    public static SygHySendqActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SygHySendqActivity_ .IntentBuilder_(fragment);
    }

    public static SygHySendqActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SygHySendqActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout yields null, and the cast passes null through, so that
        // field stays null. A view of another class under the same id throws ClassCastException.
        sendaddr = ((TextView) hasViews.findViewById(R.id.sendaddr));
        fahaddrlayt = ((LinearLayout) hasViews.findViewById(R.id.fahaddrlayt));
        xiaofei = ((TextView) hasViews.findViewById(R.id.xiaofei));
        agreenxy = ((ImageView) hasViews.findViewById(R.id.agreenxy));
        peisf = ((TextView) hasViews.findViewById(R.id.peisf));
        xiaofeivar = ((TextView) hasViews.findViewById(R.id.xiaofeivar));
        gbuyaddr = ((TextView) hasViews.findViewById(R.id.gbuyaddr));
        fromicon = ((ImageView) hasViews.findViewById(R.id.fromicon));
        fahaddr = ((TextView) hasViews.findViewById(R.id.fahaddr));
        faaddlay = ((LinearLayout) hasViews.findViewById(R.id.faaddlay));
        beizqs = ((EditText) hasViews.findViewById(R.id.beizqs));
        youhprice = ((TextView) hasViews.findViewById(R.id.youhprice));
        huowutime = ((TextView) hasViews.findViewById(R.id.huowutime));
        hongbao = ((TextView) hasViews.findViewById(R.id.hongbao));
        xyname = ((TextView) hasViews.findViewById(R.id.xyname));
        peisfmsg = ((TextView) hasViews.findViewById(R.id.peisfmsg));
        sedshaddr = ((TextView) hasViews.findViewById(R.id.sedshaddr));
        title_name = ((TextView) hasViews.findViewById(R.id.title_name));
        sendaddlay = ((LinearLayout) hasViews.findViewById(R.id.sendaddlay));
        ordbut = ((Button) hasViews.findViewById(R.id.ordbut));
        fkprice = ((TextView) hasViews.findViewById(R.id.fkprice));
        psfzj = ((TextView) hasViews.findViewById(R.id.psfzj));
        fashname = ((TextView) hasViews.findViewById(R.id.fashname));
        syhybuy = ((TextView) hasViews.findViewById(R.id.syhybuy));
        sendshname = ((TextView) hasViews.findViewById(R.id.sendshname));
        beizlay = ((LinearLayout) hasViews.findViewById(R.id.beizlay));
        // These three are assigned without a cast, so any view class is accepted for them.
        hybuy = hasViews.findViewById(R.id.hybuy);
        hysendqu = hasViews.findViewById(R.id.hysendqu);
        beizview = hasViews.findViewById(R.id.beizview);
        sendaddrlayt = ((LinearLayout) hasViews.findViewById(R.id.sendaddrlayt));
        top_back = ((ImageView) hasViews.findViewById(R.id.top_back));
        wupin = ((TextView) hasViews.findViewById(R.id.wupin));
        timename = ((TextView) hasViews.findViewById(R.id.timename));
        seekxfid = ((SeekBar) hasViews.findViewById(R.id.seekxfid));
        // A click listener is added only when the view exists; a missing view silently gets no
        // handler.
        if (hongbao!= null) {
            hongbao.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    getHongbao();
                }

            }

            );
        }
        // A tap on this layout, rather than on gbuyaddr, reaches setGoumAddr on this screen.
        if (fahaddrlayt!= null) {
            fahaddrlayt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setGoumAddr();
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
        if (peisfmsg!= null) {
            peisfmsg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    peisfInfo();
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
        if (wupin!= null) {
            wupin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    typemsgClick();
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
        if (xiaofei!= null) {
            xiaofei.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    setXiaofmore();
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
        if (ordbut!= null) {
            ordbut.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitOrd();
                }

            }

            );
        }
        // Runs only after all lookups and listeners above, so initView sees the bound fields, with
        // null for any view that was absent.
        initView();
    }

    /**
     * Uses the context, intent and lastOptions inherited from ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SygHySendqActivity_ .IntentBuilder_ >
    {

        /**
         * Only the constructor used sets one of these; both null means a plain Context was given.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SygHySendqActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because getActivity returns null before that.
            super(fragment.getActivity(), SygHySendqActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SygHySendqActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Priority order is support fragment, then platform fragment, then context; a fragment
            // receives the result in its own onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // JELLY_BEAN added the result overload that takes options; below it,
                    // lastOptions is not passed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // For an Activity context, ActivityCompat passes the options on whatever
                        // the API level.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to deliver a result, so requestCode
                        // is ignored and the screen is just started.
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
