/*
 * Stores a Registry and eleven attribute lookups over Entry data, each keyed by a model type. Ten
 * of them map a key to a list of entries; byDetail maps a Member to a single Entry.Detail.Value.
 * The class only keeps what it is given and does no lookups itself.
 */
package lookup;

import model.Category;
import model.Entry;
import model.Format;
import model.Member;
import model.Placement;
import model.Scope;
import model.Section;
import model.State;
import model.Target;
import model.UsageContext;

import io.Holder;
import io.Registry;

import java.util.List;

public class TargetIndex {
  public final Registry source;
  public final Holder.Attribute<Scope, List<Entry>> byDefault;
  public final Holder.Attribute<Category, List<Entry>> byCategory;
  public final Holder.Attribute<UsageContext, List<Entry>> byContext;
  public final Holder.Attribute<Member, List<Entry>> byKind;
  /**
   * byKind, byOwner and byRegion share the Member key type, so only the constructor's argument
   * order tells them apart. Swapping two of them still compiles.
   */
  public final Holder.Attribute<Member, List<Entry>> byOwner;
  public final Holder.Attribute<Member, List<Entry>> byRegion;
  public final Holder.Attribute<Format, List<Entry>> byFormat;
  public final Holder.Attribute<Member, Entry.Detail.Value> byDetail;
  public final Holder.Attribute<Target, List<Entry>> byTarget;
  public final Holder.Attribute<Placement, List<Entry>> byPlacement;
  public final Holder.Attribute<State, List<Entry>> byState;

  /**
   * The Section-to-Integer parameter is accepted but not stored. Every other argument is kept as
   * given, with no null checks.
   */
  public TargetIndex(
      Registry source,
      Holder.Attribute<Section, Integer> ignored,
      Holder.Attribute<Scope, List<Entry>> byDefault,
      Holder.Attribute<Category, List<Entry>> byCategory,
      Holder.Attribute<UsageContext, List<Entry>> byContext,
      Holder.Attribute<Member, List<Entry>> byKind,
      Holder.Attribute<Member, List<Entry>> byOwner,
      Holder.Attribute<Member, List<Entry>> byRegion,
      Holder.Attribute<Format, List<Entry>> byFormat,
      Holder.Attribute<Member, Entry.Detail.Value> byDetail,
      Holder.Attribute<Target, List<Entry>> byTarget,
      Holder.Attribute<Placement, List<Entry>> byPlacement,
      Holder.Attribute<State, List<Entry>> byState) {
    this.source = source;
    this.byDefault = byDefault;
    this.byCategory = byCategory;
    this.byContext = byContext;
    this.byKind = byKind;
    this.byOwner = byOwner;
    this.byRegion = byRegion;
    this.byFormat = byFormat;
    this.byDetail = byDetail;
    this.byTarget = byTarget;
    this.byPlacement = byPlacement;
    this.byState = byState;
  }
}
