/*
 * Builds a small graph of providers from one ControlsConfig, or, through the second constructor,
 * holds a row of control views in the same seven fields. In the provider form each field is built
 * from fields set before it, from source through filter, mapper and combiner to background and
 * style, so the assignments must keep this order. Each provider is wrapped in LazyHolder unless it
 * already is one, and its dependents receive the wrapped object.
 */
package app.databinding;

import android.widget.LinearLayout;

import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar;
import com.dordavo.colors.borderlight.magicledlite.custom.ViewBgMode;
import com.dordavo.colors.borderlight.magicledlite.custom.ViewStyleScreen;

import inject.LazyHolder;
import javax.inject.Provider;

import providers.CompositeProvider;
import providers.ControlsConfig;
import providers.FilterProvider;
import providers.MappingProvider;
import providers.SourceProvider;
import providers.StyleProvider;

public final class ControlsHolder {
   public final Object background;
   public final Object combiner;
   public final Object filter;
   public final Object mapper;
   public final Object self;
   public final Object source;
   public final Object style;

   public ControlsHolder(ControlsConfig config) {
      this.self = this;
      this.source = new SourceProvider(config);
      // Every later provider takes source, so source is created first.
      Provider provider = new FilterProvider((Provider)this.source, 1);
      Object unset = LazyHolder.EMPTY;
      if (!(provider instanceof LazyHolder)) {
         provider = new LazyHolder<>(provider);
      }

      this.filter = provider;
      provider = new MappingProvider((Provider)this.source, (Provider)this.filter, 0);
      if (!(provider instanceof LazyHolder)) {
         provider = new LazyHolder<>(provider);
      }

      this.mapper = provider;
      // The same FilterProvider class built with 0 instead of 1 gives combiner, a provider
      // separate from filter.
      provider = new FilterProvider((Provider)this.source, 0);
      if (!(provider instanceof LazyHolder)) {
         provider = new LazyHolder<>(provider);
      }

      this.combiner = provider;
      // background needs mapper, combiner and source, and style below needs background, so these
      // two come last.
      provider = new CompositeProvider((Provider)this.mapper, (Provider)this.combiner, (Provider)this.source, 0);
      if (!(provider instanceof LazyHolder)) {
         provider = new LazyHolder<>(provider);
      }

      this.background = provider;
      provider = new StyleProvider((Provider)this.background, 0);
      if (!(provider instanceof LazyHolder)) {
         provider = new LazyHolder<>(provider);
      }

      this.style = provider;
   }

   public ControlsHolder(LinearLayout self, CustomSeekBar source, CustomSeekBar filter, CustomSeekBar mapper, CustomSeekBar combiner, ViewBgMode background, ViewStyleScreen style) {
      this.self = self;
      this.source = source;
      this.filter = filter;
      this.mapper = mapper;
      this.combiner = combiner;
      this.background = background;
      this.style = style;
   }

   /**
    * Call only on holders from the view constructor, because the provider constructor stores the
    * holder itself in self, and that is not a LinearLayout.
    */
   public LinearLayout getRoot() { return (LinearLayout) self; }
}
