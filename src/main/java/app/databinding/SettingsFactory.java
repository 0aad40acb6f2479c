/*
 * Serves either as a provider of SettingsState or as the holder of a clock setup screen's views,
 * depending on the constructor. In provider form, each call to get reads the stored providers and
 * passes their results, in stored order, to a new SettingsState; two of them are handed over as
 * lazies rather than resolved. In view form, inflate looks up the layout's views, and the getters
 * cast the fields back to view types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import banner.BannerBinding;

import com.dordavo.colors.borderlight.magicledlite.R;

import settings.ConfigSource;
import settings.DataRepository;
import settings.PolicyModel;
import settings.ScheduleModel;
import settings.SettingsState;
import settings.StateModel;
import settings.ThemeModel;

import time.ClockSource;

import ui.UiState;

import dagger.Lazy;
import inject.LazyHolder;
import javax.inject.Provider;

// Builds a SettingsState from its providers; the view constructor reuses the same fields for view references.
public final class SettingsFactory implements Provider {
   public final Object configSource;
   public final Object repository;
   public final Object themeModel;
   public final Object scheduleModel;
   public final Object uiState;
   public final Object deferredSource;
   public final Object deferredExtra;
   public final Object clockSource;
   public final Object stateModel;
   public final Object policyModel;

   /**
    * Parameters arrive in SettingsState's argument order, and get keeps that order.
    */
   public SettingsFactory(Provider configSource, Provider deferredSource, Provider repository, Provider uiState, Provider stateModel, Provider themeModel, Provider scheduleModel, Provider deferredExtra, Provider clockSource, Provider policyModel) {
      this.configSource = configSource;
      this.deferredSource = deferredSource;
      this.repository = repository;
      this.uiState = uiState;
      this.stateModel = stateModel;
      this.themeModel = themeModel;
      this.scheduleModel = scheduleModel;
      this.deferredExtra = deferredExtra;
      this.clockSource = clockSource;
      this.policyModel = policyModel;
   }

   /**
    * Call only on provider-built instances; on a view-built one the fields hold views and the
    * Provider casts throw. Each call returns a new SettingsState and calls get once on each of the
    * eight directly read providers.
    */
   @Override
   public Object get() {
      Object config = ((Provider)this.configSource).get();
      // deferredSource and deferredExtra are wrapped by LazyHolder.lazy instead of being read
      // here, so resolving them is left to whoever uses the Lazy.
      Lazy deferred = LazyHolder.lazy((Provider)this.deferredSource);
      Object data = ((Provider)this.repository).get();
      UiState ui = (UiState)((Provider)this.uiState).get();
      Object state = ((Provider)this.stateModel).get();
      Object theme = ((Provider)this.themeModel).get();
      Object schedule = ((Provider)this.scheduleModel).get();
      Lazy extra = LazyHolder.lazy((Provider)this.deferredExtra);
      ClockSource clock = (ClockSource)((Provider)this.clockSource).get();
      Object policy = ((Provider)this.policyModel).get();
      return new SettingsState((ConfigSource)config, deferred, (DataRepository)data, ui, (StateModel)state, (ThemeModel)theme, (ScheduleModel)schedule, extra, clock, (PolicyModel)policy);
   }

   /**
    * Views land in fields named for providers, following this parameter order rather than the
    * field order.
    */
   public SettingsFactory(ConstraintLayout rootLayout, LinearLayout header, BannerBinding banner, ImageView icon, LinearLayout options, ConstraintLayout panel, RecyclerView list, TextView title, LinearLayout footer, TextView summary) {
      this.configSource = rootLayout;
      this.repository = header;
      this.themeModel = banner;
      this.scheduleModel = icon;
      this.uiState = options;
      this.deferredSource = panel;
      this.deferredExtra = list;
      this.clockSource = title;
      this.stateModel = footer;
      this.policyModel = summary;
   }

   // The view constructor's fields under the names SetupClockActivity reads.
   public ConstraintLayout getRoot() { return (ConstraintLayout)configSource; }
   /**
    * getAnalogClock reads repository, getLlPreview reads uiState and getRvFace reads
    * deferredExtra; each cast fails on a provider-built instance.
    */
   public LinearLayout getAnalogClock() { return (LinearLayout)repository; }
   public BannerBinding getBannerViewHome() { return (BannerBinding)themeModel; }
   public LinearLayout getLlPreview() { return (LinearLayout)uiState; }
   public RecyclerView getRvFace() { return (RecyclerView)deferredExtra; }
   public LinearLayout getToolbar() { return (LinearLayout)stateModel; }

   /** activity_setup_clock. */
   public static SettingsFactory inflate(LayoutInflater inflater) {
      View v = inflater.inflate(R.layout.activity_setup_clock, null, false);
      // The root is passed as both rootLayout and panel, so configSource and deferredSource hold
      // the same view. im_back, textView and tv_done go to scheduleModel, clockSource and
      // policyModel, which no getter reads.
      return new SettingsFactory((ConstraintLayout)v, v.findViewById(R.id.analog_clock), BannerBinding.bind(v.findViewById(R.id.bannerViewHome)),
            v.findViewById(R.id.im_back), v.findViewById(R.id.ll_preview), (ConstraintLayout)v, v.findViewById(R.id.rv_face),
            v.findViewById(R.id.textView), v.findViewById(R.id.toolbar), v.findViewById(R.id.tv_done));
   }
}
