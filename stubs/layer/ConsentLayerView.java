/**
 * Stand-in for the consent SDK's first layer view (layer.ConsentLayerView): the view the banner
 * host puts into its popup container. It shows the layer's title and message, a switch per service
 * of each category, and the accept all / deny all / save / more buttons, all answered by the
 * layer controller; the switches change only the controller's toggle models.
 */
package layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.List;

import app.consent.layer.LayerServiceGroup;
import callbacks2.LayerController;
import pf.ButtonType;
import pf.ServiceToggle;
import qf.ServiceCard;
import qf.a_2;
import theme.ButtonColor;
import theme.Theme;

@SuppressLint("ViewConstructor")
public final class ConsentLayerView extends FrameLayout {
    /** The buttons' texts, in ButtonType order; the layer's labels carry none. */
    static final String[] BUTTON_TEXTS = {"Accept all", "Deny all", "Save", "More"};

    public final Theme theme;
    public final float cornerRadius;
    public final LayerController controller;

    public ConsentLayerView(Context context, Theme theme, float cornerRadius, LayerController controller) {
        super(context);
        this.theme = theme;
        this.cornerRadius = cornerRadius;
        this.controller = controller;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        if (controller.getTitle() != null) {
            column.addView(text(context, theme, controller.getTitle(), theme.fonts.sizes.title, theme.colors.headingFontColor, true));
        }
        if (controller.getBanner().message != null) {
            column.addView(text(context, theme, controller.getBanner().message, theme.fonts.sizes.body, theme.colors.descriptionFontColor, false));
        }
        List<LayerServiceGroup> groups = controller.getGroups();
        if (groups != null) {
            for (LayerServiceGroup group : groups) {
                column.addView(text(context, theme, group.title, theme.fonts.sizes.body, theme.colors.headingFontColor, true));
                for (Object card : group.cards) {
                    column.addView(serviceView(context, theme, (ServiceCard) card));
                }
            }
        }
        ButtonColor[] colors = {theme.buttonColors.accept, theme.buttonColors.deny, theme.buttonColors.save, null};
        for (int i = 0; i < BUTTON_TEXTS.length; i++) {
            ButtonType type = ButtonType.values()[i];
            Button button = new Button(context);
            button.setText(BUTTON_TEXTS[i]);
            if (colors[i] != null && colors[i].color != null) {
                button.setBackgroundColor(colors[i].color);
                if (theme.buttonColors.primaryFont.color != null) {
                    button.setTextColor(theme.buttonColors.primaryFont.color);
                }
            }
            button.setOnClickListener(v -> controller.onConsentUpdate(type));
            column.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    static TextView text(Context context, Theme theme, String value, int sizeSp, Integer color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTypeface(bold ? theme.fonts.bold : theme.fonts.regular, bold ? Typeface.BOLD : Typeface.NORMAL);
        if (color != null) {
            view.setTextColor(color);
        }
        return view;
    }

    /**
     * A service's switch, showing and setting its main toggle model; disabled when its settings
     * say so. A card without a main toggle is shown as its title alone.
     */
    static android.view.View serviceView(Context context, Theme theme, ServiceCard card) {
        ServiceToggle toggle = card.mainToggle;
        if (toggle == null) {
            return text(context, theme, card.title, theme.fonts.sizes.body, theme.colors.fontColor, false);
        }
        SwitchCompat view = new SwitchCompat(context);
        view.setText(card.title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fonts.sizes.body);
        if (theme.colors.fontColor != null) {
            view.setTextColor(theme.colors.fontColor);
        }
        a_2 model = toggle.toggle;
        view.setChecked(model.n);
        view.setEnabled(!toggle.settings.disabled);
        view.setOnCheckedChangeListener((button, checked) -> {
            model.n = checked;
            model.o.invoke(checked);
        });
        return view;
    }
}
