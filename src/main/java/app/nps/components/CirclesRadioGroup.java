/*
 * Builds the Litho component for a group of circle options whose checked items and expanded flag
 * live in component state. The initial state comes from the initChecked prop through the spec.
 * transferState carries both values into a new container, and onCreateLayout reads only state, not
 * props. Clicks and text changes come back through event handlers, which dispatchOnEventImpl
 * routes by id to the spec together with the viewModel and parentId props. The spec then changes
 * state through the two async update methods, which applyStateUpdate applies according to the
 * update type.
 */
package app.nps.components;

import app.nps.card.RadioCard;
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.TextChangedEvent;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * Component generated from {@link CirclesRadioGroupSpec} (written here in the form Litho's
 * annotation processor gives it): its state, state updates
 * and event handlers.
 */
public final class CirclesRadioGroup extends SpecGeneratedComponent {
  @Prop(resType = ResType.NONE, optional = false)
  ArrayList<RadioCard.RadioItem> initChecked;

  @Prop(resType = ResType.NONE, optional = false)
  String parentId;

  @Prop(resType = ResType.NONE, optional = false)
  NpsViewModel viewModel;

  private CirclesRadioGroup() {
    super("CirclesRadioGroup");
  }

  private CirclesRadioGroupStateContainer getStateContainerImpl(ComponentContext c) {
    return (CirclesRadioGroupStateContainer) c.getScopedComponentInfo().getStateContainer();
  }

  @Override
  protected CirclesRadioGroupStateContainer createStateContainer() {
    return new CirclesRadioGroupStateContainer();
  }

  @Override
  protected boolean hasState() {
    return true;
  }

  @Override
  protected void createInitialState(ComponentContext c) {
    // The spec fills this holder from initChecked, and whatever it leaves there becomes fields;
    // expanded starts at false.
    StateValue<ArrayList<RadioCard.RadioItem>> fields = new StateValue<>();
    CirclesRadioGroupSpec.INSTANCE.onCreateInitialState(c, fields, initChecked);
    getStateContainerImpl(c).fields = fields.get();
  }

  @Override
  protected void transferState(StateContainer previous, StateContainer next) {
    CirclesRadioGroupStateContainer prev = (CirclesRadioGroupStateContainer) previous;
    CirclesRadioGroupStateContainer nextState = (CirclesRadioGroupStateContainer) next;
    // Both state values are copied from the old container to the new one, so they survive a change
    // of component instance.
    nextState.expanded = prev.expanded;
    nextState.fields = prev.fields;
  }

  @Override
  protected Component onCreateLayout(ComponentContext c) {
    CirclesRadioGroupStateContainer state = getStateContainerImpl(c);
    // Lays out from state alone; initChecked is read only once, when the initial state is made.
    return CirclesRadioGroupSpec.INSTANCE.onCreateLayout(c, state.fields, state.expanded);
  }

  public static EventHandler<ClickEvent> updateOnRadioSelected(ComponentContext c, String id,
      String itemValue, boolean isOther) {
    // The id passed here must match a case in dispatchOnEventImpl. That case reads the params back
    // in the order c, id, itemValue, isOther.
    return newEventHandler(CirclesRadioGroup.class, "CirclesRadioGroup", c, 2119948302,
        new Object[] {c, id, itemValue, isOther});
  }

  public static EventHandler<TextChangedEvent> onTextChanged(ComponentContext c, String id) {
    // Stores only c and id, because the typed text is not known yet and arrives later in the event
    // itself.
    return newEventHandler(CirclesRadioGroup.class, "CirclesRadioGroup", c, 378110312,
        new Object[] {c, id});
  }

  @Override
  protected Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
    switch (eventHandler.id) {
      case 2119948302: {
        CirclesRadioGroup component = (CirclesRadioGroup) eventHandler.mHasEventDispatcher;
        // The spec receives the viewModel and parentId of the dispatching component, read from the
        // handler at event time, between the stored params.
        CirclesRadioGroupSpec.INSTANCE.updateOnRadioSelected(
            (ComponentContext) eventHandler.params[0], component.viewModel,
            (String) eventHandler.params[1], component.parentId, (String) eventHandler.params[2],
            (Boolean) eventHandler.params[3]);
        return null;
      }
      case 378110312: {
        CirclesRadioGroup component = (CirclesRadioGroup) eventHandler.mHasEventDispatcher;
        // The event state is the TextChangedEvent, whose text field carries the current input.
        TextChangedEvent event = (TextChangedEvent) eventState;
        CirclesRadioGroupSpec.INSTANCE.onTextChanged((ComponentContext) eventHandler.params[0],
            component.viewModel, (String) eventHandler.params[1], component.parentId, event.text);
        return null;
      }
      default:
        return super.dispatchOnEventImpl(eventHandler, eventState);
    }
  }

  protected static void updateCheckboxAsync(ComponentContext c, String id) {
    // Without a component scope there is no component to update, so the method returns and the
    // update is dropped.
    if (c.getComponentScope() == null) {
      return;
    }
    // Type 0 carries the option id; applyStateUpdate routes it to updateCheckbox.
    StateContainer.StateUpdate stateUpdate = new StateContainer.StateUpdate(0, id);
    c.updateStateAsync(stateUpdate, "updateState:CirclesRadioGroup.updateCheckbox");
  }

  protected static void updateExpandedStateAsync(ComponentContext c, boolean isOther) {
    if (c.getComponentScope() == null) {
      return;
    }
    // Type 1 carries isOther and is routed to updateExpandedState.
    StateContainer.StateUpdate stateUpdate = new StateContainer.StateUpdate(1, isOther);
    c.updateStateAsync(stateUpdate, "updateState:CirclesRadioGroup.updateExpandedState");
  }

  public static Builder create(ComponentContext context) {
    return create(context, 0, 0);
  }

  public static Builder create(ComponentContext context, int defStyleAttr, int defStyleRes) {
    return new Builder(context, defStyleAttr, defStyleRes, new CirclesRadioGroup());
  }

  static class CirclesRadioGroupStateContainer extends StateContainer {
    @State
    boolean expanded;

    @State
    ArrayList<RadioCard.RadioItem> fields;

    @Override
    public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
      // Each case wraps the current value in a StateValue, lets the spec change it, then writes
      // back whatever the holder holds. An unknown type matches no case and changes nothing.
      Object[] params = stateUpdate.params;
      switch (stateUpdate.type) {
        case 0: {
          StateValue<ArrayList<RadioCard.RadioItem>> value = new StateValue<>();
          value.set(this.fields);
          CirclesRadioGroupSpec.INSTANCE.updateCheckbox(value, (String) params[0]);
          this.fields = value.get();
          break;
        }
        case 1: {
          StateValue<Boolean> value = new StateValue<>();
          value.set(this.expanded);
          CirclesRadioGroupSpec.INSTANCE.updateExpandedState(value, (Boolean) params[0]);
          this.expanded = value.get();
          break;
        }
      }
    }
  }

  public static final class Builder extends Component.Builder<Builder> {
    CirclesRadioGroup mCirclesRadioGroup;

    ComponentContext mContext;

    /**
     * Position i names the prop behind bit i: 0 is initChecked, 1 is parentId, 2 is viewModel.
     */
    private final String[] REQUIRED_PROPS_NAMES = new String[] {"initChecked", "parentId", "viewModel"};

    private final int REQUIRED_PROPS_COUNT = 3;

    private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

    private Builder(ComponentContext context, int defStyleAttr, int defStyleRes,
        CirclesRadioGroup circlesRadioGroup) {
      super(context, defStyleAttr, defStyleRes, circlesRadioGroup);
      mCirclesRadioGroup = circlesRadioGroup;
      mContext = context;
      mRequired.clear();
    }

    @Override
    protected void setComponent(Component component) {
      this.mCirclesRadioGroup = (CirclesRadioGroup) component;
    }

    public Builder initChecked(ArrayList<RadioCard.RadioItem> initChecked) {
      this.mCirclesRadioGroup.initChecked = initChecked;
      mRequired.set(0);
      return this;
    }

    public Builder parentId(String parentId) {
      this.mCirclesRadioGroup.parentId = parentId;
      mRequired.set(1);
      return this;
    }

    public Builder viewModel(NpsViewModel viewModel) {
      this.mCirclesRadioGroup.viewModel = viewModel;
      mRequired.set(2);
      return this;
    }

    @Override
    public Builder getThis() {
      return this;
    }

    @Override
    public CirclesRadioGroup build() {
      // Fails and names any of the three props not set, so each setter must be called before
      // build.
      checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
      return mCirclesRadioGroup;
    }
  }
}
