package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alsabex.selfcare.data.model.BaseDataModel;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

import adapter.BaseListAdapter;

/**
 * A screen's stack of cards, kept in the order of their ids and shown in a vertical container
 * that sits at the head of the screen's list. The subclass adds and removes its cards in its build
 * step (buildCards, loadBonuses, addCards or populateCards, as each names it); new data goes to
 * every card, and the container then shows the current cards.
 */
public abstract class BaseRateCard {
    /** A card id that carries its place in the stack. */
    public interface OrderedId {
        int getOrdering();
    }

    public Context context;
    public Context mContext;
    public final TreeMap<Integer, BaseListAdapter> cards = new TreeMap<>();
    public final TreeMap<Integer, BaseListAdapter> items = cards;
    public final LinearLayout container;
    public ListView listView;
    /** Each card's view from the last pass. */
    private final Map<BaseListAdapter, View> views = new IdentityHashMap<>();

    public BaseRateCard(Context context) {
        this.context = context;
        this.mContext = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    public void buildCards() {
    }

    public void loadBonuses() {
    }

    public void addCards() {
    }

    public void populateCards() {
    }

    /**
     * Puts the card stack at the head of the list and shows the cards of the data the container
     * was made with (the leaderboard's, built in populateCards); a container whose data comes
     * later builds its cards when it arrives. The stack is the list's content, so the list keeps
     * no empty view: that counts the adapter's rows only and would hide the cards.
     */
    public final void attachTo(ListView listView) {
        this.listView = listView;
        listView.addHeaderView(container, null, false);
        View emptyView = listView.getEmptyView();
        if (emptyView != null) {
            listView.setEmptyView(null);
            emptyView.setVisibility(View.GONE);
        }
        populateCards();
        refresh();
    }

    /** Attaches to the list with the cards built, so that the list can be sized to them at once. */
    public final void bindTo(ListView listView) {
        addCards(listView);
    }

    /** Attaches to the list and builds the cards at once. */
    public final void addCards(ListView listView) {
        attachTo(listView);
        buildCards();
        loadBonuses();
        addCards();
        refresh();
    }

    public void bindData(BaseDataModel model) {
        for (BaseListAdapter card : cards.values()) {
            card.bindData(model);
        }
        refresh();
    }

    public void setDataModel(BaseDataModel model) {
        bindData(model);
    }

    public void onDataChanged(BaseDataModel model) {
        bindData(model);
    }

    public final void addItem(int id, BaseListAdapter card, boolean show) {
        cards.put(id, card);
        if (show) {
            refresh();
        }
    }

    public final void addCard(int id, BaseListAdapter card, boolean show) {
        addItem(id, card, show);
    }

    public final void putItem(OrderedId id, BaseListAdapter card) {
        addItem(id.getOrdering(), card, true);
    }

    public final void removeCard(int id) {
        if (cards.remove(id) != null) {
            refresh();
        }
    }

    public final void removeItem(OrderedId id) {
        removeCard(id.getOrdering());
    }

    public final void showItem(int id) {
        if (cards.containsKey(id)) {
            refresh();
        }
    }

    public final BaseListAdapter getItem(OrderedId id) {
        return cards.get(id.getOrdering());
    }

    public final BaseListAdapter getCard(OrderedId id) {
        return getItem(id);
    }

    public final boolean containsItem(OrderedId id) {
        return cards.containsKey(id.getOrdering());
    }

    public final boolean hasCard(Enum<?> id) {
        return cards.containsKey(id.ordinal());
    }

    /** Shows the current cards in id order. */
    public final void refresh() {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        Map<BaseListAdapter, View> shown = new IdentityHashMap<>();
        for (BaseListAdapter card : cards.values()) {
            // a card gets its own view back, as a list's recycled row: it inflates and wires its content once
            View view = card.createView(views.get(card), inflater, container);
            shown.put(card, view);
            container.addView(view);
        }
        views.clear();
        views.putAll(shown);
    }
}
