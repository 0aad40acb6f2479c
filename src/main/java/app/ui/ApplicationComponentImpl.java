/*
 * Builds a chain of injection components. The application component hands out retained-component
 * builders. Each retained component hands out activity-component builders, and each activity
 * component hands out fragment builders and a view model factory factory. References flow
 * downward: each level passes the application component, plus the retained and activity components
 * where it has them, into what it builds. The retained lifecycle is memoized per retained
 * component through DoubleCheck. The fragment-level injector inflates a layout through the hosting
 * activity, finds each required child view by ID and stores a binding object on the screen, or
 * throws NullPointerException naming the first view it could not find.
 */
package app.ui;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import javax.inject.Provider;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerBinding;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar;
import com.dordavo.colors.borderlight.magicledlite.custom.MyRadioButton;
import com.dordavo.colors.borderlight.magicledlite.custom.MyTextMedium;
import com.dordavo.colors.borderlight.magicledlite.custom.ViewBgMode;
import com.dordavo.colors.borderlight.magicledlite.custom.ViewStyleScreen;
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit;
import com.dordavo.colors.borderlight.magicledlite.ui.BackgroundImages;
import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment;
import com.dordavo.colors.borderlight.magicledlite.ui.HomeScreen;
import com.dordavo.colors.borderlight.magicledlite.ui.MagicalBorderScreen;
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity;
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp;
import com.dordavo.colors.borderlight.magicledlite.ui.SettingScreen;
import com.dordavo.colors.borderlight.magicledlite.ui.SplashScreen;
import com.dordavo.colors.borderlight.magicledlite.ui.ThemeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.databinding.ActivitySettingBinding;
import app.databinding.FragmentHomeNewBinding;
import app.databinding.ControlsHolder;
import app.databinding.FragmentLiveWallpaperBinding;
import app.databinding.FragmentEditBinding;
import app.databinding.PanelBinding;
import app.databinding.ActivitySplashBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.ActivityMagicalBorderBinding;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Root of the component tree. Every lower component reaches application state only through the
 * applicationImpl reference its builder receives from here.
 */
public final class ApplicationComponentImpl extends HiltApplicationContract {
    /**
     * Java runs field initializers before the constructor body, so this is already non-null when
     * retainedComponentBuilder passes it on, and it always refers to this same object.
     */
    public final ApplicationComponentImpl selfRef = this;
    public final ApplicationContextModule applicationContextModule;

    /**
     * The module is stored once and never replaced. ActivityComponentImpl.getHiltInternalFactoryFactory
     * reads it later.
     */
    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule, ComponentMarker marker) {
        // The marker argument is not stored; the builders in this file pass null for it.
        this.applicationContextModule = applicationContextModule;
    }

    /**
     * Collections.emptySet returns an immutable set, so this always reports no entries, and a
     * caller that tries to add to it gets UnsupportedOperationException.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * Each call yields a new builder holding only this component. Builders from repeated calls are
     * therefore independent, and each build makes a separate retained component with its own
     * memoized lifecycle.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl(selfRef, null);
    }

    @Override
    public void inject(MyApp app) {
        // No field injections needed for this application
    }

    /**
     * Middle level of the tree. It holds the application component and a lazily created retained
     * lifecycle, and it builds activity components that share both.
     */
    public static final class ActivityRetainedComponentImpl extends HiltActivityRetainedContract {
        public final ApplicationComponentImpl applicationImpl;
        /**
         * Field initializers run before the constructor body, so selfRef already equals this when
         * the constructor hands it to the lifecycle provider.
         */
        public final ActivityRetainedComponentImpl selfRef = this;
        /**
         * Declared with the raw Provider type and assigned only in the constructor here. After
         * construction it holds a DoubleCheck, so the first get creates the lifecycle and later
         * calls return that same object.
         */
        public Provider activityRetainedProvider;

        public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationImpl, ComponentMarker marker) {
            this.applicationImpl = applicationImpl;
            // The plain provider calls the lifecycle factory on every get. The wrapping below
            // makes that factory run at most once for this component.
            Provider provider = 
                    new ActivityRetainedLifecycleProvider<>(
                        applicationImpl,
                        selfRef,
                        0);
            // Wrapping happens at most once: a provider that is already a DoubleCheck is stored as is,
            // so wrappers never nest.
            this.activityRetainedProvider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        }

        /**
         * A new builder per call. It carries this component's application reference and this
         * component itself, so every activity component built from it shares this component's
         * retained lifecycle.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilderImpl(applicationImpl, selfRef, null);
        }

        /**
         * Adapts the static lifecycle factory to the Provider interface. It keeps no state, so
         * what get returns depends only on that factory.
         */
        public static final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
            public ActivityRetainedLifecycleProvider(ApplicationComponentImpl applicationImpl, ActivityRetainedComponentImpl activityRetainedImpl, int index) {
            }

            /**
             * The cast to T is erased at run time, so no type check happens here. The check
             * happens when getActivityRetainedLifecycle casts the result back.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }

        /**
         * The provider is a DoubleCheck, so repeated calls on one retained component return the
         * identical lifecycle object. Two different retained components each get their own.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // This cast is checked at run time. If the stored provider yields anything other than
            // an ActivityRetainedLifecycle, the call throws ClassCastException.
            return (ActivityRetainedLifecycle) activityRetainedProvider.get();
        }
    }

    /**
     * A new instance is made for each ViewModelComponentBuilderImpl.build call. Its constructor
     * keeps none of its arguments.
     */
    public static final class ViewModelComponentImpl extends HiltViewModelContract {
        public ViewModelComponentImpl(ApplicationComponentImpl applicationImpl, ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandle) {
        }

        /**
         * Collections.emptyMap is immutable. The map has no ViewModel entries, and a lookup by any
         * key returns null.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return Collections.emptyMap();
        }
    }

    /**
     * Two-step builder. Set the activity before calling build, because build copies whatever the
     * field holds at that moment into the new component. The fragment injector later reads that
     * activity as its inflation context.
     */
    public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        public final ApplicationComponentImpl applicationImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        /**
         * Null until activity is called. If build runs first, the null is passed on, and a later
         * injection through this component stops at its context check.
         */
        public android.app.Activity activity;

        public ActivityComponentBuilderImpl(ApplicationComponentImpl applicationImpl, ActivityRetainedComponentImpl activityRetainedImpl, ComponentMarker marker) {
            this.applicationImpl = applicationImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        /**
         * Objects.requireNonNull throws NullPointerException at once for a null activity, so the
         * failure shows at the builder rather than during inflation. Returning this lets the call
         * chain straight into build.
         */
        @Override
        public ActivityComponentBuilder activity(android.app.Activity activity) {
            this.activity = Objects.requireNonNull(activity);
            return this;
        }

        /**
         * Each call makes a distinct component. Two builds from one builder share the application
         * and retained references, and also the activity if it was not changed in between.
         */
        @Override
        public ActivityComponentImpl build() {
            return new ActivityComponentImpl(applicationImpl, activityRetainedImpl, activity, null);
        }
    }

    /**
     * View model component builder bound to the application and retained components.
     * ActivityComponentImpl.getHiltInternalFactoryFactory creates a new one on each call.
     */
    public static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        public final ApplicationComponentImpl applicationImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        /**
         * Stays null until savedStateHandle is called. Build passes on the current value,
         * including null.
         */
        public SavedStateHandle savedStateHandle;

        public ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationImpl, ActivityRetainedComponentImpl activityRetainedImpl, ComponentMarker marker) {
            this.applicationImpl = applicationImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        /**
         * Objects.requireNonNull rejects a null handle with NullPointerException. A second call
         * overwrites the handle stored by the first.
         */
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Objects.requireNonNull(handle);
            return this;
        }

        /**
         * Returns this builder with every field as it was. Build is given only the two component
         * references and the handle.
         */
        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        /**
         * The new component receives the handle held at this moment, so savedStateHandle has to be
         * called first if a handle is wanted.
         */
        @Override
        public ViewModelComponentImpl build() {
            return new ViewModelComponentImpl(applicationImpl, activityRetainedImpl, savedStateHandle);
        }
    }

    /**
     * ActivityComponentImpl.fragmentComponentBuilder makes a new one per call. It carries all
     * three ancestor components and the fragment, and build hands them to a new
     * ViewBindingInjector.
     */
    public static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        /**
         * Null until fragment is called. Build passes on whatever the field holds.
         */
        public Fragment fragment;
        public final ApplicationComponentImpl applicationImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        public final ActivityComponentImpl activityImpl;

        public FragmentComponentBuilderImpl(ApplicationComponentImpl applicationImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl, ComponentMarker marker) {
            this.applicationImpl = applicationImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
        }

        /**
         * A null fragment is rejected here with NullPointerException. Returning this supports
         * chaining into build.
         */
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Objects.requireNonNull(fragment);
            return this;
        }

        /**
         * Each call creates a new injector. The injection methods on it read only the activity
         * component's activity.
         */
        @Override
        public ViewBindingInjector build() {
            return new ViewBindingInjector(applicationImpl, activityRetainedImpl, activityImpl, fragment);
        }
    }

    /**
     * Fragment-level component. Each injection method inflates one layout through the hosting
     * activity and stores the resulting binding on its target. In each method an int tracks the ID
     * being looked up, and each found view opens the next nested check. The first null falls
     * through to a throw that turns the tracked ID into its resource name. Only the innermost
     * branch builds the binding and returns.
     */
    public static final class ViewBindingInjector extends HiltFragmentContract {
        /**
         * The only field the injection methods read. Its activity supplies the layout inflater for
         * every layout.
         */
        public final ActivityComponentImpl activityImpl;

        public ViewBindingInjector(ApplicationComponentImpl applicationImpl, ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl, Fragment fragment) {
            this.activityImpl = activityImpl;
        }

        /**
         * Inflates activity_setting and stores an ActivitySettingBinding on settingScreen.
         * Fourteen child views are required, checked in a fixed order, and none of them may be
         * missing.
         */
        @Override
        public void injectSettingScreen(SettingScreen settingScreen) {
            // The context comes from the activity component this injector was built under, not
            // from settingScreen.
            Activity context = activityImpl.activity;
            // Fails fast with a named-parameter error when the activity component was built
            // without an activity.
            Intrinsics.checkNotNullParameter(context, "context");
            // The cast to MainActivity throws ClassCastException if the component belongs to
            // another activity type. With a null parent and attachToRoot false, inflate returns
            // the layout root as a detached view, and the root's own layout parameters are not
            // generated.
            View inflatedView = ((MainActivity) context).getLayoutInflater().inflate(
                    R.layout.activity_setting, null, false);
            // id always holds the ID of the view currently being looked up, so when a lookup
            // returns null the throw at the end can name exactly that view.
            int id = R.id.backBtn;
            // findChildViewById searches below the given root and returns null instead of throwing
            // when nothing matches. The cast throws ClassCastException if the matching view has
            // another widget type.
            ImageView backBtn = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
            if (backBtn != null) {
                id = R.id.banner;
                FrameLayout banner = (FrameLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (banner != null) {
                    id = R.id.feedback;
                    LinearLayout feedback = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                    if (feedback != null) {
                        id = R.id.imageView4;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                        if (imageView4 != null) {
                            id = R.id.night;
                            LinearLayout night = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                            if (night != null) {
                                id = R.id.permission;
                                LinearLayout permission = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                                if (permission != null) {
                                    id = R.id.premium_card;
                                    LinearLayout premiumCard = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                                    if (premiumCard != null) {
                                        id = R.id.privacy;
                                        LinearLayout privacy = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                                        if (privacy != null) {
                                            id = R.id.rate_us;
                                            LinearLayout rateUs = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                                            if (rateUs != null) {
                                                id = R.id.scrollView4;
                                                ScrollView scrollView4 = (ScrollView) ViewBindings.findChildViewById(inflatedView, id);
                                                if (scrollView4 != null) {
                                                    id = R.id.share;
                                                    LinearLayout share = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                                                    if (share != null) {
                                                        id = R.id.title;
                                                        TextView title = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                        if (title != null) {
                                                            id = R.id.toggleButton;
                                                            ToggleButton toggleButton = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                                                            if (toggleButton != null) {
                                                                id = R.id.toolbar_guideline;
                                                                // The last required lookup. Only when it succeeds
                                                                // are all fourteen locals non-null.
                                                                Guideline toolbarGuideline = (Guideline) ViewBindings.findChildViewById(inflatedView, id);
                                                                if (toolbarGuideline != null) {
                                                                    // The root is cast to ConstraintLayout, so a layout
                                                                    // whose root has another type fails here with
                                                                    // ClassCastException, after all children were found.
                                                                    ActivitySettingBinding binding = new ActivitySettingBinding(
                                                                            (ConstraintLayout) inflatedView, backBtn, banner, feedback, 
                                                                            imageView4, night, permission, premiumCard, privacy, rateUs, 
                                                                            scrollView4, share, title, toggleButton, toolbarGuideline);
                                                                    // Assigning replaces any binding the screen held
                                                                    // before. The return skips the failure path below.
                                                                    settingScreen.binding = binding;
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. Example: if backBtn and banner are
            // found but feedback is not, id still equals R.id.feedback, and getResourceName turns
            // it into a package-qualified name ending in id/feedback.
            String missingId = inflatedView.getResources().getResourceName(id);
            // The exception leaves settingScreen's binding as it was and tells the caller which
            // view ID the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * Same pattern over activity_splash, with four required children: progressBar,
         * splash_icon, splash_text and start.
         */
        @Override
        public void injectSplashScreen(SplashScreen splashScreen) {
            Activity context = activityImpl.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            View inflatedView = ((MainActivity) context).getLayoutInflater().inflate(
                    R.layout.activity_splash, null, false);
            // Lookup order decides which ID is reported. When several views are missing, only the
            // first one in this order appears in the message.
            int id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflatedView, id);
            if (progressBar != null) {
                id = R.id.splash_icon;
                ImageView splashIcon = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                if (splashIcon != null) {
                    id = R.id.splash_text;
                    TextView splashText = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                    if (splashText != null) {
                        id = R.id.start;
                        TextView start = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                        if (start != null) {
                            // The root is cast to ConstraintLayout, and the four children are
                            // passed in the order they were looked up.
                            ActivitySplashBinding binding = new ActivitySplashBinding(
                                    (ConstraintLayout) inflatedView, progressBar, 
                                    splashIcon, splashText, start);
                            splashScreen.binding = binding;
                            return;
                        }
                    }
                }
            }
            // Example: with progressBar present and splash_icon missing, id was last set to
            // R.id.splash_icon. That name is reported even if splash_text and start are also
            // absent.
            String missingId = inflatedView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        /**
         * Builds a FragmentEditBinding from fragment_edit. Besides a banner wrapped by
         * BannerBinding, the layout has three nested sub-layouts: border settings, border style
         * and run style. Root-level lookups track id and sub-layout lookups track subId. Each
         * failure is reported against the view that was searched, so a missing child of a
         * sub-layout names that child, not the sub-layout.
         */
        @Override
        public void inject(EditFragment editFragment) {
            Activity context = activityImpl.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            View inflatedView = ((MainActivity) context).getLayoutInflater().inflate(
                    R.layout.fragment_edit, null, false);
            // bannerView stays a plain View because BannerBinding.bind wraps it below instead of
            // casting it to a widget type.
            int id = R.id.bannerView;
            View bannerViewAsView = ViewBindings.findChildViewById(inflatedView, id);
            // a missing view of the root layout leaves this block and is reported against inflatedView
            findViews:
            if (bannerViewAsView != null) {
                // The banner is wrapped right after it is found, before any other root-level
                // lookup runs.
                BannerBinding bannerBinding = BannerBinding.bind(bannerViewAsView);
                id = R.id.borderSettingView;
                // Root of the border-settings sub-layout. Its children are searched under it, and
                // it is cast to LinearLayout when ControlsHolder is built.
                View borderSettingView = ViewBindings.findChildViewById(inflatedView, id);
                if (borderSettingView != null) {
                    // From here subId tracks the child being looked up under borderSettingView. A
                    // null falls to the throw that reports against borderSettingView.
                    int subId = R.id.sb_anim;
                    CustomSeekBar sbAnim = (CustomSeekBar) ViewBindings.findChildViewById(borderSettingView, subId);
                    if (sbAnim != null) {
                        subId = R.id.sb_r_bottom;
                        CustomSeekBar sbRBottom = (CustomSeekBar) ViewBindings.findChildViewById(borderSettingView, subId);
                        if (sbRBottom != null) {
                            subId = R.id.sb_r_top;
                            CustomSeekBar sbRTop = (CustomSeekBar) ViewBindings.findChildViewById(borderSettingView, subId);
                            if (sbRTop != null) {
                                subId = R.id.sb_size;
                                CustomSeekBar sbSize = (CustomSeekBar) ViewBindings.findChildViewById(borderSettingView, subId);
                                if (sbSize != null) {
                                    subId = R.id.v_bg_mode;
                                    ViewBgMode vBgMode = (ViewBgMode) ViewBindings.findChildViewById(borderSettingView, subId);
                                    if (vBgMode != null) {
                                        subId = R.id.view_style_screen;
                                        ViewStyleScreen viewStyle = (ViewStyleScreen) ViewBindings.findChildViewById(borderSettingView, subId);
                                        if (viewStyle != null) {
                                            // All six border-setting controls are present here.
                                            // The holder is built before the style panel is looked
                                            // up, so a border-settings fault is always reported
                                            // before any style-panel fault.
                                            ControlsHolder controlsHolder = new ControlsHolder(
                                                    (LinearLayout) borderSettingView, sbAnim, sbRBottom, sbRTop, 
                                                    sbSize, vBgMode, viewStyle);
                                            // This lookup does not update id, which still holds
                                            // R.id.borderSettingView. The assignment after this
                                            // block sets id before a missing style view is
                                            // reported.
                                            View borderStyleView = ViewBindings.findChildViewById(inflatedView, R.id.borderStyleView);
                                            if (borderStyleView != null) {
                                                // subId is reused for the style panel's children. It
                                                // now names the style child being looked up, and a
                                                // failure here is reported with borderStyleView's
                                                // resources.
                                                subId = R.id.divider;
                                                View divider = ViewBindings.findChildViewById(borderStyleView, subId);
                                                if (divider != null) {
                                                    subId = R.id.rb_background;
                                                    MyRadioButton rbBackground = (MyRadioButton) ViewBindings.findChildViewById(borderStyleView, subId);
                                                    if (rbBackground != null) {
                                                        subId = R.id.rb_border;
                                                        MyRadioButton rbBorder = (MyRadioButton) ViewBindings.findChildViewById(borderStyleView, subId);
                                                        if (rbBorder != null) {
                                                            subId = R.id.rg_icon;
                                                            RadioGroup rgIcon = (RadioGroup) ViewBindings.findChildViewById(borderStyleView, subId);
                                                            if (rgIcon != null) {
                                                                subId = R.id.rv_icon;
                                                                RecyclerView rvIcon = (RecyclerView) ViewBindings.findChildViewById(borderStyleView, subId);
                                                                if (rvIcon != null) {
                                                                    subId = R.id.rv_title;
                                                                    RecyclerView rvTitle = (RecyclerView) ViewBindings.findChildViewById(borderStyleView, subId);
                                                                    if (rvTitle != null) {
                                                                        // R.id.title is searched here under borderStyleView
                                                                        // and again later from the root, each time for a
                                                                        // different binding field.
                                                                        subId = R.id.title;
                                                                        MyTextMedium styleTitle = (MyTextMedium) ViewBindings.findChildViewById(borderStyleView, subId);
                                                                        if (styleTitle != null) {
                                                                            // The style panel is wrapped with its root cast to
                                                                            // LinearLayout. PanelBinding is built again below
                                                                            // for the run-style panel, with different arguments.
                                                                            PanelBinding panelBinding = new PanelBinding(
                                                                                    (LinearLayout) borderStyleView, divider, rbBackground, 
                                                                                    rbBorder, rgIcon, rvIcon, rvTitle, styleTitle);
                                                                            // Root-level lookups resume, so id is set before
                                                                            // each search. A null from here ends at one of the
                                                                            // breaks below, which report against inflatedView.
                                                                            id = R.id.bottomView;
                                                                            BottomNavigationView bottomView = (BottomNavigationView) ViewBindings.findChildViewById(inflatedView, id);
                                                                            if (bottomView != null) {
                                                                                id = R.id.im_back;
                                                                                ImageView imBack = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                if (imBack != null) {
                                                                                    id = R.id.my_preview;
                                                                                    MyPreviewEdit myPreview = (MyPreviewEdit) ViewBindings.findChildViewById(inflatedView, id);
                                                                                    if (myPreview != null) {
                                                                                        id = R.id.runstyleView;
                                                                                        // Root of the run-style sub-layout. Its children use
                                                                                        // subId, and a missing one is reported against
                                                                                        // runstyleView itself.
                                                                                        View runstyleView = ViewBindings.findChildViewById(inflatedView, id);
                                                                                        if (runstyleView != null) {
                                                                                            subId = R.id.cb_revert;
                                                                                            CheckBox cbRevert = (CheckBox) ViewBindings.findChildViewById(runstyleView, subId);
                                                                                            if (cbRevert != null) {
                                                                                                subId = R.id.im_linear;
                                                                                                ImageView imLinear = (ImageView) ViewBindings.findChildViewById(runstyleView, subId);
                                                                                                if (imLinear != null) {
                                                                                                    subId = R.id.im_reverse;
                                                                                                    ImageView imReverse = (ImageView) ViewBindings.findChildViewById(runstyleView, subId);
                                                                                                    if (imReverse != null) {
                                                                                                        subId = R.id.im_sweep;
                                                                                                        ImageView imSweep = (ImageView) ViewBindings.findChildViewById(runstyleView, subId);
                                                                                                        if (imSweep != null) {
                                                                                                            subId = R.id.rb_linear;
                                                                                                            MyRadioButton rbLinear = (MyRadioButton) ViewBindings.findChildViewById(runstyleView, subId);
                                                                                                            if (rbLinear != null) {
                                                                                                                subId = R.id.rb_sweep;
                                                                                                                MyRadioButton rbSweep = (MyRadioButton) ViewBindings.findChildViewById(runstyleView, subId);
                                                                                                                if (rbSweep != null) {
                                                                                                                    subId = R.id.rv_color;
                                                                                                                    RecyclerView rvColor = (RecyclerView) ViewBindings.findChildViewById(runstyleView, subId);
                                                                                                                    if (rvColor != null) {
                                                                                                                        // The run-style panel is complete. The remaining
                                                                                                                        // lookups are root-level and set id before each
                                                                                                                        // search.
                                                                                                                        PanelBinding runStylePanel = new PanelBinding(
                                                                                                                                (LinearLayout) runstyleView, cbRevert, imLinear, imReverse, 
                                                                                                                                imSweep, rbLinear, rbSweep, rvColor);
                                                                                                                        id = R.id.spacerEnd;
                                                                                                                        View spacerEnd = ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                        if (spacerEnd != null) {
                                                                                                                            id = R.id.sv;
                                                                                                                            ScrollView sv = (ScrollView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                            if (sv != null) {
                                                                                                                                // This title is searched from inflatedView,
                                                                                                                                // separately from the style panel's own title
                                                                                                                                // lookup.
                                                                                                                                id = R.id.title;
                                                                                                                                TextView title = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                                if (title != null) {
                                                                                                                                    id = R.id.toolbar;
                                                                                                                                    LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                                    if (toolbar != null) {
                                                                                                                                        id = R.id.tv_create;
                                                                                                                                        TextView tvCreate = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                                        if (tvCreate != null) {
                                                                                                                                            id = R.id.tv_create1;
                                                                                                                                            TextView tvCreate1 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                                            if (tvCreate1 != null) {
                                                                                                                                                // Unlike the other layouts in this file, the root
                                                                                                                                                // here is cast to RelativeLayout. The cast fails if
                                                                                                                                                // the layout's root element is of another type.
                                                                                                                                                FragmentEditBinding binding = new FragmentEditBinding(
                                                                                                                                                        (RelativeLayout) inflatedView, bannerBinding, controlsHolder, 
                                                                                                                                                        panelBinding, bottomView, imBack, myPreview, 
                                                                                                                                                        runStylePanel, spacerEnd, sv, title, 
                                                                                                                                                        toolbar, tvCreate, tvCreate1);
                                                                                                                                                // The only path that sets editFragment's binding;
                                                                                                                                                // every other path through this method ends in a
                                                                                                                                                // throw.
                                                                                                                                                editFragment.binding = binding;
                                                                                                                                                return;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // A missing root-level view after the run-style
                                                                                                                        // panel jumps out of the labelled block. id already
                                                                                                                        // holds that view's ID, so the report at the end
                                                                                                                        // names it. Example: if sv is null, id equals
                                                                                                                        // R.id.sv.
                                                                                                                        break findViews;
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Reached when a run-style child lookup fails. subId
                                                                                            // names that child, and runstyleView supplies the
                                                                                            // resources that translate it.
                                                                                            String missId = runstyleView.getResources().getResourceName(subId);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missId));
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            // Covers a missing bottomView, im_back, my_preview
                                                                            // or runstyleView. Each of these set id before its
                                                                            // search, so breaking out reports the right
                                                                            // root-level ID.
                                                                            break findViews;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // A style-panel child is missing, and subId still
                                                // names it. Example: with divider and rb_background
                                                // found and rb_border null, subId equals
                                                // R.id.rb_border.
                                                String missId = borderStyleView.getResources().getResourceName(subId);
                                                throw new NullPointerException("Missing required view with ID: ".concat(missId));
                                            }
                                            // borderStyleView itself was not found. Its lookup
                                            // left id unchanged, so id is set here; without this
                                            // the report would name borderSettingView.
                                            id = R.id.borderStyleView;
                                            break findViews;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A border-settings child is missing, and subId names it. Example: if sb_anim
                    // is found and sb_r_bottom is null, subId equals R.id.sb_r_bottom.
                    String missId = borderSettingView.getResources().getResourceName(subId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missId));
                }
            }
            // Common end of the labelled block for root-level failures. A missing banner or
            // borderSettingView also lands here, with id still naming that view.
            String missId = inflatedView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missId));
        }

        /**
         * Same flat pattern over fragment_home, with twenty-eight required children all looked up
         * from the root.
         */
        @Override
        public void injectHomeFragment(HomeFragment homeFragment) {
            Activity context = activityImpl.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            View inflatedView = ((MainActivity) context).getLayoutInflater().inflate(
                    R.layout.fragment_home, null, false);
            int id = R.id.banner;
            FrameLayout banner = (FrameLayout) ViewBindings.findChildViewById(inflatedView, id);
            if (banner != null) {
                id = R.id.borderWhenCharging;
                ToggleButton borderWhenCharging = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                if (borderWhenCharging != null) {
                    id = R.id.enableDraw;
                    // enablePreview and enablePreview1 are distinct IDs with different widget
                    // types. Each cast must match the type declared for that ID in the layout.
                    ConstraintLayout enableDraw = (ConstraintLayout) ViewBindings.findChildViewById(inflatedView, id);
                    if (enableDraw != null) {
                        id = R.id.enableLive;
                        ConstraintLayout enableLive = (ConstraintLayout) ViewBindings.findChildViewById(inflatedView, id);
                        if (enableLive != null) {
                            id = R.id.enableNotification;
                            ConstraintLayout enableNotification = (ConstraintLayout) ViewBindings.findChildViewById(inflatedView, id);
                            if (enableNotification != null) {
                                id = R.id.enablePreview;
                                ConstraintLayout enablePreview = (ConstraintLayout) ViewBindings.findChildViewById(inflatedView, id);
                                if (enablePreview != null) {
                                    id = R.id.enablePreview1;
                                    ToggleButton enablePreview1 = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                                    if (enablePreview1 != null) {
                                        id = R.id.enableWhenCharging;
                                        ConstraintLayout enableWhenCharging = (ConstraintLayout) ViewBindings.findChildViewById(inflatedView, id);
                                        if (enableWhenCharging != null) {
                                            id = R.id.imageCharging;
                                            ImageView imageCharging = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                                            if (imageCharging != null) {
                                                id = R.id.imageView3;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                                                if (imageView3 != null) {
                                                    id = R.id.imageViewMagic;
                                                    ImageView imageViewMagic = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                                                    if (imageViewMagic != null) {
                                                        id = R.id.imagenoti;
                                                        ImageView imageNoti = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
                                                        if (imageNoti != null) {
                                                            id = R.id.magicalBorder;
                                                            ToggleButton magicalBorder = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                                                            if (magicalBorder != null) {
                                                                id = R.id.magicalWallpaper;
                                                                ToggleButton magicalWallpaper = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                                                                if (magicalWallpaper != null) {
                                                                    id = R.id.notif_light;
                                                                    ToggleButton notifLight = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                                                                    if (notifLight != null) {
                                                                        id = R.id.preview;
                                                                        TextView preview = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                        if (preview != null) {
                                                                            id = R.id.rv_my;
                                                                            RecyclerView rvMy = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                                                                            if (rvMy != null) {
                                                                                id = R.id.scrollView3;
                                                                                ScrollView scrollView3 = (ScrollView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                if (scrollView3 != null) {
                                                                                    id = R.id.textView100;
                                                                                    TextView textView100 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                    if (textView100 != null) {
                                                                                        id = R.id.textView12;
                                                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                        if (textView12 != null) {
                                                                                            id = R.id.textView13;
                                                                                            TextView textView13 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                            if (textView13 != null) {
                                                                                                id = R.id.textView13charging;
                                                                                                TextView textView13Charging = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                if (textView13Charging != null) {
                                                                                                    id = R.id.textView13magic;
                                                                                                    TextView textView13Magic = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                    if (textView13Magic != null) {
                                                                                                        id = R.id.textView14;
                                                                                                        TextView textView14 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                        if (textView14 != null) {
                                                                                                            id = R.id.textView15charging;
                                                                                                            TextView textView15Charging = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                            if (textView15Charging != null) {
                                                                                                                id = R.id.textViewCharging;
                                                                                                                TextView textViewCharging = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                if (textViewCharging != null) {
                                                                                                                    id = R.id.textViewNoti;
                                                                                                                    TextView textViewNoti = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                    if (textViewNoti != null) {
                                                                                                                        id = R.id.textViewmagic;
                                                                                                                        TextView textViewMagic = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                                                                                                        if (textViewMagic != null) {
                                                                                                                            // Constructor arguments follow the lookup order, and
                                                                                                                            // the root is cast to ConstraintLayout.
                                                                                                                            FragmentHomeBinding binding = new FragmentHomeBinding(
                                                                                                                                    (ConstraintLayout) inflatedView, banner, borderWhenCharging, 
                                                                                                                                    enableDraw, enableLive, enableNotification, enablePreview, 
                                                                                                                                    enablePreview1, enableWhenCharging, imageCharging, imageView3, 
                                                                                                                                    imageViewMagic, imageNoti, magicalBorder, magicalWallpaper, 
                                                                                                                                    notifLight, preview, rvMy, scrollView3, textView100, 
                                                                                                                                    textView12, textView13, textView13Charging, textView13Magic, 
                                                                                                                                    textView14, textView15Charging, textViewCharging, textViewNoti, 
                                                                                                                                    textViewMagic);
                                                                                                                            // Replaces any binding homeFragment held before.
                                                                                                                            // Because of the early return, the throw below runs
                                                                                                                            // only on a failed lookup.
                                                                                                                            homeFragment.binding = binding;
                                                                                                                            return;
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: a layout lacking only textViewNoti passes twenty-six lookups and reports
            // R.id.textViewNoti, because id was set just before that search.
            String missId = inflatedView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missId));
        }

        /**
         * Flat pattern over activity_magical_border with eight required children, stored on
         * magicalBorderScreen as an ActivityMagicalBorderBinding.
         */
        @Override
        public void injectMagicalBorderScreen(MagicalBorderScreen magicalBorderScreen) {
            Activity context = activityImpl.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            View inflatedView = ((MainActivity) context).getLayoutInflater().inflate(
                    R.layout.activity_magical_border, null, false);
            int id = R.id.backBtn;
            ImageView backBtn = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
            if (backBtn != null) {
                id = R.id.banner;
                FrameLayout banner = (FrameLayout) ViewBindings.findChildViewById(inflatedView, id);
                if (banner != null) {
                    id = R.id.magical_border_recycler;
                    RecyclerView magicalBorderRecycler = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                    if (magicalBorderRecycler != null) {
                        id = R.id.spacerEnd;
                        // spacerEnd stays a plain View, so no widget cast can fail for it. Only
                        // its presence is required.
                        View spacerEnd = ViewBindings.findChildViewById(inflatedView, id);
                        if (spacerEnd != null) {
                            id = R.id.textView;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                            if (textView != null) {
                                id = R.id.textView2;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                if (textView2 != null) {
                                    id = R.id.toggleButton;
                                    ToggleButton toggleButton = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                                    if (toggleButton != null) {
                                        id = R.id.toolbar_guideline;
                                        Guideline toolbarGuideline = (Guideline) ViewBindings.findChildViewById(inflatedView, id);
                                        if (toolbarGuideline != null) {
                                            // The root is cast to ConstraintLayout, and the eight
                                            // children are passed in lookup order.
                                            ActivityMagicalBorderBinding binding = new ActivityMagicalBorderBinding(
                                                    (ConstraintLayout) inflatedView, backBtn, banner, magicalBorderRecycler, 
                                                    spacerEnd, textView, textView2, toggleButton, toolbarGuideline);
                                            magicalBorderScreen.binding = binding;
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: if every view up to textView2 is found but toggleButton is absent, id
            // equals R.id.toggleButton when the chain stops.
            String missId = inflatedView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missId));
        }

        @Override
        public void injectThemeFragment(ThemeFragment themeFragment) {
        }

        /**
         * Flat pattern over fragment_live_wallpaper with nine required children, stored on
         * backgroundImages as a FragmentLiveWallpaperBinding.
         */
        @Override
        public void inject(BackgroundImages backgroundImages) {
            Activity context = activityImpl.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            View inflatedView = ((MainActivity) context).getLayoutInflater().inflate(
                    R.layout.fragment_live_wallpaper, null, false);
            int id = R.id.backBtn;
            ImageView backBtn = (ImageView) ViewBindings.findChildViewById(inflatedView, id);
            if (backBtn != null) {
                // Here background_recycler is checked before banner. If both are missing,
                // background_recycler is the one reported.
                id = R.id.background_recycler;
                RecyclerView backgroundRecycler = (RecyclerView) ViewBindings.findChildViewById(inflatedView, id);
                if (backgroundRecycler != null) {
                    id = R.id.banner;
                    FrameLayout banner = (FrameLayout) ViewBindings.findChildViewById(inflatedView, id);
                    if (banner != null) {
                        id = R.id.from_gallery;
                        TextView fromGallery = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                        if (fromGallery != null) {
                            id = R.id.spacerEnd;
                            View spacerEnd = ViewBindings.findChildViewById(inflatedView, id);
                            if (spacerEnd != null) {
                                id = R.id.textView;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                if (textView != null) {
                                    id = R.id.textView2;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflatedView, id);
                                    if (textView2 != null) {
                                        id = R.id.toggleButton;
                                        ToggleButton toggleButton = (ToggleButton) ViewBindings.findChildViewById(inflatedView, id);
                                        if (toggleButton != null) {
                                            id = R.id.toolbar_guideline;
                                            Guideline toolbarGuideline = (Guideline) ViewBindings.findChildViewById(inflatedView, id);
                                            if (toolbarGuideline != null) {
                                                // The root is cast to ConstraintLayout, and the
                                                // children are passed in lookup order.
                                                FragmentLiveWallpaperBinding binding = new FragmentLiveWallpaperBinding(
                                                        (ConstraintLayout) inflatedView, backBtn, backgroundRecycler, 
                                                        banner, fromGallery, spacerEnd, textView, textView2, 
                                                        toggleButton, toolbarGuideline);
                                                backgroundImages.binding = binding;
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: with backBtn, background_recycler and banner found but from_gallery
            // missing, id equals R.id.from_gallery.
            String missId = inflatedView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missId));
        }

        /**
         * Two-level lookup over fragment_home_new. The root must hold a home view, and seven
         * children are then looked up inside that home view.
         */
        @Override
        public void injectHomeScreen(HomeScreen homeScreen) {
            Activity context = activityImpl.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            View inflatedView = ((MainActivity) context).getLayoutInflater().inflate(
                    R.layout.fragment_home_new, null, false);
            int id = R.id.home;
            View homeView = ViewBindings.findChildViewById(inflatedView, id);
            // Unlike the other methods, this one checks the home view with an early throw, because
            // every later search uses homeView as its root and needs it non-null.
            if (homeView == null) {
                String missId = inflatedView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missId));
            }
            // subId tracks the child being searched under homeView, and failures below are
            // reported with homeView's resources.
            int subId = R.id.bannerViewHome;
            View bannerViewHome = ViewBindings.findChildViewById(homeView, subId);
            if (bannerViewHome != null) {
                // The banner is wrapped as soon as it is found, before the remaining home children
                // are looked up.
                BannerBinding bannerBinding = BannerBinding.bind(bannerViewHome);
                subId = R.id.bottomView;
                BottomNavigationView bottomView = (BottomNavigationView) ViewBindings.findChildViewById(homeView, subId);
                if (bottomView != null) {
                    subId = R.id.fragment_container;
                    FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(homeView, subId);
                    if (fragmentContainer != null) {
                        subId = R.id.menu_btn;
                        ImageView menuBtn = (ImageView) ViewBindings.findChildViewById(homeView, subId);
                        if (menuBtn != null) {
                            subId = R.id.premium_btn;
                            ImageView premiumBtn = (ImageView) ViewBindings.findChildViewById(homeView, subId);
                            if (premiumBtn != null) {
                                subId = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(homeView, subId);
                                if (title != null) {
                                    subId = R.id.toolbar;
                                    LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(homeView, subId);
                                    if (toolbar != null) {
                                        // homeView is cast to LinearLayout and wrapped together
                                        // with the seven children. The outer binding then holds
                                        // only the root, cast to FrameLayout, and this panel.
                                        PanelBinding panelBinding = new PanelBinding(
                                                (LinearLayout) homeView, bannerBinding, bottomView, fragmentContainer, 
                                                menuBtn, premiumBtn, title, toolbar);
                                        FragmentHomeNewBinding binding = new FragmentHomeNewBinding(
                                                (FrameLayout) inflatedView, panelBinding);
                                        homeScreen.binding = binding;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: if bannerViewHome and bottomView are found but fragment_container is not,
            // subId equals R.id.fragment_container.
            String missId = homeView.getResources().getResourceName(subId);
            throw new NullPointerException("Missing required view with ID: ".concat(missId));
        }
    }

    /**
     * Per-activity component. It keeps the activity it was built for, which ViewBindingInjector
     * uses to inflate layouts. It builds fragment builders and view model factory factories that
     * share its ancestor components.
     */
    public static final class ActivityComponentImpl extends HiltActivityContract {
        public final ApplicationComponentImpl applicationImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        /**
         * Already equals this when fragmentComponentBuilder passes it on, because field
         * initializers run before the constructor body.
         */
        public final ActivityComponentImpl selfRef = this;
        /**
         * Holds whatever the builder's activity field held at build time, which is null if
         * activity was never called.
         */
        public final android.app.Activity activity;

        public ActivityComponentImpl(ApplicationComponentImpl applicationImpl, ActivityRetainedComponentImpl activityRetainedImpl, android.app.Activity activity, ComponentMarker marker) {
            this.applicationImpl = applicationImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activity = activity;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The Application is resolved again on every call, from the context held by the
            // application module stored at the root.
            Application app = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(applicationImpl.applicationContextModule));
            // If the lookup yields null, Objects.requireNonNull throws NullPointerException with
            // this message before any builder is created.
            Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");
            // Collections.emptySet gives an immutable set with no entries, passed as the key set
            // to newInstance.
            java.util.Set<String> factoriesMap = Collections.emptySet();
            ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl(
                    applicationImpl, activityRetainedImpl, null);
            // newInstance receives the key set and the builder. The builder is bound to this
            // activity's application and retained components.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(factoriesMap, viewModelComponentBuilder);
        }

        /**
         * Each call yields a new builder that carries this component. Fragment injectors built
         * from it inflate layouts through this component's activity.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilderImpl(applicationImpl, activityRetainedImpl, selfRef, null);
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }

        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
        }
    }

    /**
     * A builder with nothing to set: build needs only the application component given at creation.
     */
    public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        public final ApplicationComponentImpl applicationImpl;

        public ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationImpl, ComponentMarker marker) {
            this.applicationImpl = applicationImpl;
        }

        /**
         * Each build creates a new retained component with its own DoubleCheck, so the retained
         * lifecycle is never shared between two builds.
         */
        @Override
        public ActivityRetainedComponentImpl build() {
            return new ActivityRetainedComponentImpl(applicationImpl, null);
        }
    }
}
