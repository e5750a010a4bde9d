package app.consent.layer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import ui.clicks.FooterViewModel;
import app.ui.consent.HeaderViewModel;

/**
 * The view side of the second layer: it draws the content, footer and header it is given, and is
 * called again with new ones after a language switch.
 */
public interface LayerViewBinder extends Function3<LayerContent, FooterViewModel, HeaderViewModel, Unit> {
}
