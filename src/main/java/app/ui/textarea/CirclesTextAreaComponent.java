/*
 * Lays out a text area through CirclesTextAreaSpec, building it from id and lenFilter. parentId
 * and viewModel are used only when the text changes. onTextChanged(c) gives callers an event
 * handler tagged with ON_TEXT_CHANGED_ID that carries c. When the text changes,
 * dispatchOnEventImpl matches that id and passes the new text, with the component's id, viewModel
 * and parentId, to the spec's onTextChanged. All four props are required before build succeeds.
 */
package app.ui.textarea;

import android.text.InputFilter;
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ErrorEvent;
import com.facebook.litho.EventHandler;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.widget.TextChangedEvent;
import java.util.BitSet;

/**
 * Component generated from {@link CirclesTextAreaSpec} (written here in the form Litho's annotation
 * processor gives it), under the name its callers use; the
 * builder's setters carry the names TextInputCard calls.
 */
public final class CirclesTextAreaComponent extends SpecGeneratedComponent {
  /**
   * Links the handler that onTextChanged makes to its case in dispatchOnEventImpl, so both places
   * must use this same constant.
   */
  private static final int ON_TEXT_CHANGED_ID = 378110312;

  @Prop(resType = ResType.NONE, optional = false)
  String id;

  @Prop(resType = ResType.NONE, optional = false)
  InputFilter lenFilter;

  @Prop(resType = ResType.NONE, optional = false)
  String parentId;

  @Prop(resType = ResType.NONE, optional = false)
  NpsViewModel viewModel;

  private CirclesTextAreaComponent() {
    super("CirclesTextArea");
  }

  @Override
  protected Component onCreateLayout(ComponentContext c) {
    return CirclesTextAreaSpec.INSTANCE.onCreateLayout(c, id, lenFilter);
  }

  public static EventHandler<TextChangedEvent> onTextChanged(ComponentContext c) {
    // The one-element params array holds the context, which the dispatch reads back as params[0].
    return newEventHandler(CirclesTextAreaComponent.class, "CirclesTextArea", c,
        ON_TEXT_CHANGED_ID, new Object[] {c});
  }

  @Override
  protected Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch (eventHandler.id) {
      case ON_TEXT_CHANGED_ID: {
        TextChangedEvent event = (TextChangedEvent) eventState;
        // The props come from the component the handler was dispatched through, not from this
        // instance.
        CirclesTextAreaComponent component =
            (CirclesTextAreaComponent) eventHandler.mHasEventDispatcher;
        CirclesTextAreaSpec.INSTANCE.onTextChanged((ComponentContext) eventHandler.params[0],
            event.text, component.id, component.viewModel, component.parentId);
        return null;
      }
      // This id forwards an ErrorEvent to dispatchErrorEvent with the same stored context.
      case -1048037474: {
        dispatchErrorEvent((ComponentContext) eventHandler.params[0], (ErrorEvent) eventState);
        return null;
      }
      // Unmatched handler ids are ignored and return null.
      default:
        return null;
    }
  }

  public static Builder create(ComponentContext context) {
    return new Builder(context, 0, 0, new CirclesTextAreaComponent());
  }

  public static final class Builder extends Component.Builder<Builder> {
    CirclesTextAreaComponent mCirclesTextArea;

    /**
     * Each name's index is the bit its setter marks, from componentId at bit 0 to viewModel at bit
     * 3; if lengthFilter is skipped, bit 1 stays clear and "lenFilter" is reported.
     */
    private final String[] REQUIRED_PROPS_NAMES =
        new String[] {"id", "lenFilter", "parentId", "viewModel"};

    private final int REQUIRED_PROPS_COUNT = 4;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        CirclesTextAreaComponent component) {
      super(context, defStyleAttr, defStyleRes, component);
      mCirclesTextArea = component;
      mRequired.clear();
    }

    @Override
    protected void setComponent(Component component) {
      this.mCirclesTextArea = (CirclesTextAreaComponent) component;
    }

    /**
     * The setter is called componentId, but it fills the prop named id, which is the name a
     * missing-prop report uses.
     */
    public Builder componentId(String id) {
      this.mCirclesTextArea.id = id;
      mRequired.set(0);
      return this;
    }

    public Builder lengthFilter(InputFilter lenFilter) {
      this.mCirclesTextArea.lenFilter = lenFilter;
      mRequired.set(1);
      return this;
    }

    public Builder parentId(String parentId) {
      this.mCirclesTextArea.parentId = parentId;
      mRequired.set(2);
      return this;
    }

    public Builder viewModel(NpsViewModel viewModel) {
      this.mCirclesTextArea.viewModel = viewModel;
      mRequired.set(3);
      return this;
    }

    @Override
    public Builder getThis() {
      return this;
    }

    @Override
    public CirclesTextAreaComponent build() {
      // Fails unless all four bits are set, so a partly built text area never reaches layout.
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mCirclesTextArea;
    }
  }
}
