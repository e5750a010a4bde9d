/**
 * Stand-in for the consent SDK's second layer view (named layer.SecondLayerView here): the view the
 * banner host binds to the second layer's controller. It draws what the controller hands it: the
 * header's title, each section with its groups of service switches, and the footer's button rows
 * through the second-layer footer state, whose buttons go to the controller's onButtonClick.
 */
package layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter;

import java.util.List;

import app.consent.layer.LayerContent;
import app.consent.layer.LayerServiceGroup;
import app.consent.layer.LayerViewBinder;
import app.consent.layer.SectionContent;
import app.ui.consent.DefaultHeaderViewModel;
import app.ui.consent.HeaderViewModel;
import app.ui.consent.SecondLayerState;
import components.ButtonRow;
import kotlin.Unit;
import pf.ButtonType;
import pn.ButtonLabels;
import qf.ServiceCard;
import theme.Theme;
import ui.clicks.DefaultFooterViewModel;
import ui.clicks.FooterViewModel;

@SuppressLint("ViewConstructor")
public final class SecondLayerView extends FrameLayout implements LayerViewBinder {
    public final Theme theme;
    public final ButtonLabels buttonLabels;
    private final LinearLayout column;
    private final UCSecondLayerFooter footer;

    public SecondLayerView(Context context, Theme theme, ButtonLabels buttonLabels) {
        super(context);
        this.theme = theme;
        this.buttonLabels = buttonLabels;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        footer = new UCSecondLayerFooter(context);
        LinearLayout layer = new LinearLayout(context);
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        layer.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Draws the layer anew; the controller calls it again after a language switch. */
    @Override
    public Unit invoke(LayerContent content, FooterViewModel footerModel, HeaderViewModel headerModel) {
        Context context = getContext();
        column.removeAllViews();
        String title = ((DefaultHeaderViewModel) headerModel).labels.title;
        if (title != null) {
            column.addView(ConsentLayerView.text(context, theme, title, theme.fonts.sizes.title,
                    theme.colors.headingFontColor, true));
        }
        for (SectionContent section : content.sections) {
            column.addView(ConsentLayerView.text(context, theme, section.title, theme.fonts.sizes.body,
                    theme.colors.headingFontColor, true));
            for (LayerServiceGroup group : section.groups) {
                column.addView(ConsentLayerView.text(context, theme, group.title, theme.fonts.sizes.body,
                        theme.colors.descriptionFontColor, true));
                for (Object card : group.cards) {
                    column.addView(ConsentLayerView.serviceView(context, theme, (ServiceCard) card));
                }
            }
        }
        DefaultFooterViewModel footerSettings = (DefaultFooterViewModel) footerModel;
        SecondLayerState state = new SecondLayerState(footerSettings.settings.buttons, false, buttonLabels, theme,
                footerSettings.viewModel);
        footer.setViewModel(new UCSecondLayerFooter.ViewModel() {
            @Override
            public void onButtonClick(Object type) {
                state.onTypeSelected((ButtonType) type);
            }

            @Override
            public void setExpanded(boolean expanded) {
                state.setExpanded(expanded);
            }
        });
        footer.clearButtons();
        for (List<ButtonRow> row : state.getButtonRows()) {
            for (ButtonRow button : row) {
                footer.addButton(ConsentLayerView.BUTTON_TEXTS[button.type.ordinal()], button.type);
            }
        }
        return Unit.INSTANCE;
    }
}
