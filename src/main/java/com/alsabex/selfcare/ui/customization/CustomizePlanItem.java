/*
 * Renders one customizable plan card for data, calls or SMS: a seek bar over a sorted list of
 * add-on options plus a panel that breaks down the resulting allowance. The constructor and
 * bindData both take the add-on list for addonType from the plan summary, copy it, sort it and
 * pass it to prepareAddonList, which puts a zero-value "dummy" option first and makes sure the
 * subscribed add-on is present. createView binds the view holder, finds the subscribed position,
 * draws the panel through updateDataInfo, updateCallsInfo or updateSmsInfo, and sets up the seek
 * bar, the lock overlay and a one-time tooltip. Seek-bar moves come back through seekBarListener
 * into the same update methods with fromSeekbar true, which then report to the PlanChangeListener
 * through notifyPlanChanged. The update methods and PlanTooltipTask draw into whichever holder
 * createView bound last, so createView must run before them.
 */
package com.alsabex.selfcare.ui.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BonusDataModel;
import com.alsabex.api.model.account.BonusModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import com.alsabex.selfcare.data.local.application.AppPreferences2;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.widget.CustomGroupTextView;
import com.alsabex.selfcare.util.CommonUtils;
import com.alsabex.selfcare.util.UsageFormatter;
import com.alsabex.selfcare.util.ViewUtils;

import app.referral.PlanSummary;

import app.userprefs.UserPreferences;

import logging.AppLogger;

import adapter.BaseInfoAdapter;
import adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import customize.CustomizeState;
import customize.DataInfoItem;
import customize.PlanClickListener;

public final class CustomizePlanItem extends BaseListAdapter {
    public final Context context;
    /**
     * -1 means the user has not moved the seek bar. seekBarListener sets it, bindData resets it,
     * and createView passes it to the seek bar next to the subscribed position.
     */
    public int selectedIndex = -1;

    public final AddonType addonType;

    /**
     * Seek-bar positions index straight into this list, because createView gives the seek bar
     * addons.size() positions. After prepareAddonList it holds at least the dummy option.
     */
    public ArrayList<ExtraAddonModel> addons;
    public final PlanChangeListener listener;
    public UserPlanModel planModel;
    public final CustomizeState state;
    /**
     * Holder for the view createView bound last. The update methods and PlanTooltipTask write into
     * it, so it must be set before they run.
     */
    public PlanViewHolder viewHolder;

    /**
     * Stores the new position and redraws the panel for this card's type with fromSeekbar true,
     * which also notifies the listener. For any other add-on type only selectedIndex changes.
     */
    public final CustomizeSeekBarView.SeekBarListener seekBarListener = new CustomizeSeekBarView.SeekBarListener() {

        @Override
        public void onPositionChanged(int position) {
            selectedIndex = position;
            if (addonType == AddonType.data) {
                updateDataInfo(addons.get(selectedIndex), true);
            } else if (addonType == AddonType.calls) {
                updateCallsInfo(addons.get(selectedIndex), true);
            } else if (addonType == AddonType.sms) {
                updateSmsInfo(addons.get(selectedIndex), true);
            }
        }
    };

    public final class PlanViewHolder {
        public final View cardLayout;
        public final ListView dataInfoList;
        public final View seekbarLayout;
        /* Shown, with a click listener, while this plan can't be changed */
        public final FrameLayout seekbarOverlay;
        public final TextView title;
        public final View dataInfoLayout;
        public final CustomGroupTextView seekbarDataInfo;
        public final CustomizeSeekBarView seekBar;
        public final CustomGroupTextView totalDataInfo;

        public PlanViewHolder(View view) {
            // The title view id comes from a library's R class. The other views come from this
            // app's layout.
            this.title = (TextView) view.findViewById(zendesk.chat.R.id.title);
            this.seekbarLayout = view.findViewById(R.id.customize_seekbar_layout);
            this.seekbarOverlay =
                    (FrameLayout) view.findViewById(R.id.customize_seekbar_layout_overlay);
            this.seekBar = (CustomizeSeekBarView) view.findViewById(R.id.customize_plan_seekbar);
            this.seekbarDataInfo =
                    (CustomGroupTextView) view.findViewById(R.id.seekbar_data_info);
            this.dataInfoList = (ListView) view.findViewById(R.id.data_info_list);
            this.totalDataInfo =
                    (CustomGroupTextView) view.findViewById(R.id.total_data_info_text);
            this.totalDataInfo.setPreTextBold(true);
            this.dataInfoLayout = view.findViewById(R.id.data_info_layout);
            this.cardLayout = view.findViewById(R.id.card_layout);
            // Only data cards show the info layout at construction. createView sets its visibility
            // again for every type on each bind.
            if (addonType == AddonType.data) {
                this.dataInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds the given rows to the base adapter in list order. A null or empty list leaves the
     * adapter empty.
     */
    public final class DataInfoAdapter extends BaseInfoAdapter {
        public DataInfoAdapter(Context context, ArrayList<DataInfoItem> objects) {
            super(context);
            if (!CommonUtils.isEmptyList(objects)) {
                for (DataInfoItem obj : objects) {
                    addItem(obj);
                }
            }
        }
    }

    /**
     * A null summary, or a type other than data, calls or SMS, leaves the list empty before
     * preparation. The card then offers only the dummy option, plus the subscribed add-on if there
     * is one.
     */
    public CustomizePlanItem(Context context, CustomizeDataModel dataModel, AddonType addonType,
            PlanChangeListener listener, CustomizeState state) {
        this.context = context;
        this.addonType = addonType;
        this.listener = listener;
        this.planModel = dataModel.getUserPlan();
        List<ExtraAddonModel> addonList = new ArrayList();
        PlanSummary summary = dataModel.getPlanSummary();
        if (summary != null && addonType == AddonType.data) {
            addonList = summary.dataAddons;
        } else if (summary != null && addonType == AddonType.calls) {
            addonList = summary.callAddons;
        } else if (summary != null && addonType == AddonType.sms) {
            addonList = summary.smsAddons;
        }
        // The copy matters because prepareAddonList inserts into the list it is given. Without it
        // the summary's own list would gain the dummy option on every build.
        this.addons = new ArrayList(addonList);
        this.state = state;
        // Sorting uses ExtraAddonModel's natural order, so seek-bar positions follow that order.
        Collections.sort(this.addons);
        prepareAddonList(this.addons);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.customize_data_plan_item;
    }

    @Override
    public final void bindData(BaseDataModel dataModel) {
        if (dataModel instanceof CustomizeDataModel) {
            CustomizeDataModel data = (CustomizeDataModel) dataModel;
            this.planModel = data.getUserPlan();
            PlanSummary summary = data.getPlanSummary();
            List<ExtraAddonModel> addonList = new ArrayList();
            if (summary != null) {
                if (this.addonType == AddonType.data) {
                    addonList = summary.dataAddons;
                } else if (this.addonType == AddonType.calls) {
                    addonList = summary.callAddons;
                } else if (this.addonType == AddonType.sms) {
                    addonList = summary.smsAddons;
                }
            }
            this.addons = new ArrayList(addonList);
            Collections.sort(this.addons);
            prepareAddonList(this.addons);
            this.selectedIndex = -1;
        }
    }

    @Override
    public final View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
        // A recycled view is reused only if its tag is a PlanViewHolder. Otherwise a fresh view is
        // inflated and tagged. Either way this.viewHolder ends up pointing at the holder of the
        // returned view.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
            this.viewHolder = new PlanViewHolder(convertView);
            convertView.setTag(this.viewHolder);
        } else {
            Object tagObj = convertView.getTag();
            if (tagObj == null || !(tagObj instanceof PlanViewHolder)) {
                convertView = inflater.inflate(getLayoutId(), parent, false);
                this.viewHolder = new PlanViewHolder(convertView);
                convertView.setTag(this.viewHolder);
            } else {
                this.viewHolder = (PlanViewHolder) convertView.getTag();
            }
        }
        // The position stays 0, the dummy option, when nothing is subscribed or no option matches.
        // Example: options [dummy, A, B] and a subscribed id that equals B's id ignoring case give
        // 2.
        int subscribedIndex = 0;
        ExtraAddonModel subscribedAddon = getSubscribedAddon(this.addonType);
        for (int i = 0; i < this.addons.size(); i++) {
            if (isSameAddon(this.addons.get(i), subscribedAddon)) {
                subscribedIndex = i;
                break;
            }
        }
        boolean customizable;
        String fieldName = "";
        PlanSummary summary;
        // A card counts as customizable only when a summary exists and its lock flag for this type
        // is false. A missing summary therefore locks the card, and its lock message becomes the
        // empty string.
        if (this.addonType == AddonType.data) {
            summary = this.state.summarySource.get();
            customizable = summary != null && !summary.dataLocked;
            summary = this.state.summarySource.get();
            fieldName = summary != null ? summary.dataLockMessage : "";
            this.viewHolder.dataInfoLayout.setVisibility(View.VISIBLE);
            // For data, no subscription means the dummy option at index 0 is shown, so the panel
            // shows only the plan allowance. The list always holds the dummy, so get(0) has an
            // element. Calls and SMS pass null, which their update methods count as 0.
            if (subscribedAddon == null) {
                subscribedAddon = this.addons.get(0);
            }
            // false renders the current state without calling the listener. Only seek-bar moves
            // notify it.
            updateDataInfo(subscribedAddon, false);
        } else if (this.addonType == AddonType.calls) {
            summary = this.state.summarySource.get();
            customizable = summary != null && !summary.callsLocked;
            summary = this.state.summarySource.get();
            fieldName = summary != null ? summary.callsLockMessage : "";
            this.viewHolder.dataInfoLayout.setVisibility(View.VISIBLE);
            updateCallsInfo(subscribedAddon, false);
        } else if (this.addonType == AddonType.sms) {
            summary = this.state.summarySource.get();
            customizable = summary != null && !summary.smsLocked;
            summary = this.state.summarySource.get();
            fieldName = summary != null ? summary.smsLockMessage : "";
            this.viewHolder.dataInfoLayout.setVisibility(View.VISIBLE);
            updateSmsInfo(subscribedAddon, false);
        } else {
            this.viewHolder.dataInfoLayout.setVisibility(View.GONE);
            customizable = true;
        }
        this.viewHolder.seekBar.bind(this.addons.size(), this.seekBarListener, subscribedIndex, this.selectedIndex);
        // When lockdown is enabled in the account settings, the seek bar is disabled and dimmed to
        // 30% opacity. The setting is read separately for each of the two calls.
        this.viewHolder.seekBar.setEnabled(
                !AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getSettings().isLockdownEnabled());
        this.viewHolder.seekBar.setAlpha(
                !AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getSettings().isLockdownEnabled()
                        ? 1.0f : 0.3f);
        this.viewHolder.title.setText(this.addonType == AddonType.data ? this.context.getString(R.string.customize_data_plan_title) : this.addonType == AddonType.calls ? this.context.getString(R.string.customize_calls_plan_title) : this.addonType == AddonType.sms ? this.context.getString(R.string.customize_sms_plan_title) : "");
        this.viewHolder.seekbarOverlay.setVisibility(customizable ? View.GONE : View.VISIBLE);
        // The listener is cleared when the card is customizable, so a recycled view does not keep
        // a lock handler from an earlier bind. A locked card hands its lock message to
        // PlanClickListener.
        this.viewHolder.seekbarOverlay.setOnClickListener(customizable ? null : new PlanClickListener(this, fieldName));
        AppPreferences prefs = new AppPreferences(AmApplication.Companion.getContext());
        // The tooltip is scheduled only on exactly the sixth launch, only on the data card, and
        // only until it has been closed once. The launches are counted where LaunchActivity reads them (AppPreferences2).
        boolean plansOpenedMultipleTimes = new AppPreferences2(AmApplication.Companion.getContext()).getInt("launch_count") == 6;
        boolean tooltipShown = prefs.getBoolean("tooltip_customize_plan");
        boolean shouldAnchorTipOnPlans = plansOpenedMultipleTimes && !tooltipShown;
        if (shouldAnchorTipOnPlans && this.addonType == AddonType.data) {
            // The task runs 1.5 s later and reads viewHolder at that moment. The flag is written
            // only when the tip is closed, so each qualifying createView call before that posts
            // its own task.
            this.viewHolder.cardLayout.postDelayed(new PlanTooltipTask(this, prefs), 1500L);
        }
        return convertView;
    }

    /**
     * Returns null when the plan has no subscribed add-ons or the type is not data, calls or SMS.
     * planModel itself must not be null.
     */
    public final ExtraAddonModel getSubscribedAddon(AddonType type) {
        ExtraAddonModel subscribedAddon = null;
        SubscribedAddon subscribedAddons = this.planModel.getSubscribedAddon();
        if (subscribedAddons != null) {
            if (type == AddonType.data) {
                subscribedAddon = subscribedAddons.getDataAddon();
            } else if (type == AddonType.calls) {
                subscribedAddon = subscribedAddons.getCallsAddon();
            } else if (type == AddonType.sms) {
                subscribedAddon = subscribedAddons.getSmsAddon();
            }
        }
        return subscribedAddon;
    }

    // Puts a zero-value placeholder first and makes sure the subscribed addon is among the options.
    public final void prepareAddonList(List<ExtraAddonModel> addons) {
        // The dummy option takes its currency prefix and postfix from the first add-on that has a
        // price, so it displays like the real options. With no priced add-on, both stay empty
        // strings.
        String currency = "";
        String currencySymbol = "";
        // Kilobytes are the default unit, used for data and for any type other than calls or SMS.
        UnitType dummyUnit = UnitType.kilobyte;
        if (this.addonType != AddonType.data) {
            if (this.addonType == AddonType.calls) {
                dummyUnit = UnitType.seconds;
            } else if (this.addonType == AddonType.sms) {
                dummyUnit = UnitType.sms;
            }
        }
        for (ExtraAddonModel addonModel : addons) {
            PriceModel price = addonModel.getPrice();
            if (price != null) {
                currency = price.getPrefix();
                currencySymbol = price.getPostfix();
                break;
            }
        }
        // The id "dummy" is what notifyPlanChanged checks to tell "no add-on chosen" apart from a
        // real choice. It has zero value and zero price.
        ExtraAddonModel dummyOption =
                new ExtraAddonModel("dummy", addonType, 0.0d, dummyUnit, new PriceModel(currency, 0.0d,
                        currencySymbol, 0.0d), PaymentType.postponed, false);
        addons.add(0, dummyOption);
        ExtraAddonModel subscribedAddon = getSubscribedAddon(this.addonType);
        if (subscribedAddon != null) {
            boolean shouldAdd = true;
            // When the list holds only the dummy option, the search is skipped and the subscribed
            // add-on is added.
            if (addons.size() != 1) {
                for (ExtraAddonModel addonModel2 : addons) {
                    if (isSameAddon(subscribedAddon, addonModel2)) {
                        shouldAdd = false;
                        break;
                    }
                }
            }
            if (shouldAdd) {
                // The copy casts the value to int, dropping any fraction; for example, 1536.7
                // becomes 1536. The list is then re-sorted, so where the copy and the dummy end up
                // depends on ExtraAddonModel's ordering.
                addons.add(1, new ExtraAddonModel(subscribedAddon.getAddonId(), this.addonType,
                        (int) subscribedAddon.getValue(), subscribedAddon.getUnitType(),
                        subscribedAddon.getPrice(), subscribedAddon.getPaymentType(),
                        subscribedAddon.isRecurrent()));
                Collections.sort(addons);
            }
        }
    }

    /**
     * Returns the basic plan's amount for the type. It returns 0 when the plan, the amount model
     * or a matching type is missing. The result is added to the selected add-on's value in every
     * panel.
     */
    public final int getPlanAllowance(AddonType type) {
        BasicPlanModel basicPlanModel = this.planModel.getBasicPlan();
        if (basicPlanModel != null) {
            BasicDataModel amountModel = null;
            if (type == AddonType.data) {
                amountModel = basicPlanModel.getData();
            } else if (type == AddonType.calls) {
                amountModel = basicPlanModel.getCalls();
            } else if (type == AddonType.sms) {
                amountModel = basicPlanModel.getSms();
            }
            if (amountModel != null) {
                return amountModel.getAmount();
            }
        }
        return 0;
    }

    /**
     * With no subscription, any selection except the dummy counts as a change, and so does null.
     * The dummy id is compared ignoring case. With a subscription, the selection counts as a
     * change unless isSameAddon matches it, so moving back to the dummy reports true.
     */
    public final void notifyPlanChanged(ExtraAddonModel addon) {
        boolean isChanged = true;
        ExtraAddonModel current = getSubscribedAddon(this.addonType);
        if (current == null) {
            isChanged = (addon == null || !"dummy".equalsIgnoreCase(addon.getAddonId()));
        } else {
            isChanged = !isSameAddon(addon, current);
        }
        if (this.listener != null) {
            this.listener.onPlanDataModify(addon, isChanged);
        }
    }

    /**
     * Compares add-on ids ignoring case. A null add-on, or a blank id on either side, gives false,
     * so two add-ons without ids never match.
     */
    public static boolean isSameAddon(ExtraAddonModel addon1, ExtraAddonModel addon2) {
        boolean isSame = false;
        if (addon1 != null && addon2 != null) {
            String id1 = addon1.getAddonId();
            String id2 = addon2.getAddonId();
            if (!CommonUtils.isBlank(id1) && !CommonUtils.isBlank(id2)) {
                isSame = id1.equalsIgnoreCase(id2);
            }
        }
        return isSame;
    }

    /**
     * Only data cards build rows: the total of the data bonuses, one row per future general add-on
     * with data, and a base row of add-on value plus plan allowance. Example: bonus 1024, one
     * top-up of 2048, add-on 5120 and allowance 10240 give a base of 15360 and a total of 18432
     * KB. The total is cast to int before formatting.
     */
    public final void updateDataInfo(ExtraAddonModel addon, boolean fromSeekbar) {
        double dataToIndicate = 0.0d;
        boolean shouldNotify = true;
        if (this.addonType == AddonType.data) {
            double bonusData = 0.0d;
            SubscribedAddon subscribedAddons = this.planModel.getSubscribedAddon();
            if (subscribedAddons != null) {
                BonusModel bonusModel = subscribedAddons.getBonus();
                List<BonusDataModel> bonusDataList;
                if (bonusModel != null) {
                    bonusDataList = bonusModel.getDataBonuses();
                    if (!(bonusDataList == null || bonusDataList.isEmpty())) {
                        for (BonusDataModel dataModel : bonusDataList) {
                            bonusData += dataModel.getValue();
                        }
                    }
                }
            }
            ArrayList<DataInfoItem> infoItems = new ArrayList();
            String title = this.context.getResources().getString(R.string.customize_bonus_data);
            // The bonus row is added even when there are no bonuses, showing 0.
            infoItems.add(new DataInfoItem(this.context, title, bonusData, UnitType.kilobyte, R.color.green));
            AppLogger.tag("CustomizePlanItem").log("onDataInfoUpdated Called");
            double topupDataKbs = 0.0d;
            subscribedAddons = this.planModel.getSubscribedAddon();
            if (subscribedAddons != null) {
                List<GeneralAddonModel> generalAddons = subscribedAddons.getGeneralAddons();
                if (!CommonUtils.isEmptyList(generalAddons)) {
                    for (GeneralAddonModel gModel : generalAddons) {
                        // Only general add-ons flagged as future and carrying data are listed and
                        // counted in the total.
                        if (gModel.hasData() && gModel.future) {
                            double availableDataToIndicate = gModel.getDataKb();
                            infoItems.add(new DataInfoItem(this.context, gModel.getTitle(), availableDataToIndicate,
                                    UnitType.kilobyte, R.color.blue));
                            topupDataKbs += availableDataToIndicate;
                        }
                    }
                }
            }
            if (addon != null) {
                dataToIndicate = addon.getValue();
            }
            dataToIndicate += (double) getPlanAllowance(this.addonType);
            title = this.context.getResources().getString(R.string.customize_base_data);
            infoItems.add(new DataInfoItem(this.context, title, dataToIndicate, UnitType.kilobyte, R.color.blue));
            this.viewHolder.dataInfoList.setAdapter(new DataInfoAdapter(this.context, infoItems));
            ViewUtils.setListViewHeightToContent(this.viewHolder.dataInfoList);
            this.viewHolder.totalDataInfo.setPreText(UsageFormatter.formatDataVolume((int) (bonusData + dataToIndicate + topupDataKbs), true));
        }
        // The listener is notified only for seek-bar moves, and this holds for every add-on type.
        if (!fromSeekbar) {
            shouldNotify = false;
        }
        if (shouldNotify) {
            notifyPlanChanged(addon);
        }
    }

    /**
     * Works like updateDataInfo but in seconds. A bonus row appears only when call bonuses exist,
     * and there are no top-up rows. The bonus colour depends on the is_golden_circle_user
     * preference.
     */
    public final void updateCallsInfo(ExtraAddonModel addon, boolean fromSeekbar) {
        if (this.addonType == AddonType.calls) {
            String title = this.context.getResources().getString(R.string.customize_bonus_data);
            ArrayList<DataInfoItem> infoItems = new ArrayList();
            double bonusData = 0.0d;
            double dataToIndicate = (addon != null ? addon.getValue() : 0.0d) + getPlanAllowance(this.addonType);
            SubscribedAddon subscribedAddons = this.planModel.getSubscribedAddon();
            if (subscribedAddons != null) {
                List<BonusDataModel> bonusCallModels = subscribedAddons.getBonus() != null
                        ? subscribedAddons.getBonus().getCallBonuses() : null;
                if (!CommonUtils.isEmptyList(bonusCallModels)) {
                    int colorId = UserPreferences.getInstance().getBoolean("is_golden_circle_user", false)
                            ? R.color.golden_circle_subscription_success_dialog_title_color : R.color.green;
                    for (BonusDataModel usage : bonusCallModels) {
                        bonusData += usage.getValue();
                        // Exactly one bonus lends its own title to the row. With several, the row
                        // keeps the generic bonus string and shows their sum.
                        if (bonusCallModels.size() == 1) {
                            title = usage.getTitle();
                        }
                    }
                    infoItems.add(new DataInfoItem(this.context, title, bonusData, UnitType.seconds, colorId));
                }
            }
            infoItems.add(new DataInfoItem(this.context, this.context.getResources().getString(R.string.customize_base_data),
                    dataToIndicate, UnitType.seconds, R.color.blue));
            this.viewHolder.dataInfoList.setAdapter(new DataInfoAdapter(this.context, infoItems));
            ViewUtils.setListViewHeightToContent(this.viewHolder.dataInfoList);
            // Formats the total in seconds. For example, 0 gives "0" plus the minutes string, 1
            // gives the singular second, 45 gives the plural seconds, 60 gives "1" plus the minute
            // string, 125 gives 2 with the minute suffix and 5 with the second suffix, and 180
            // gives "3" plus the minutes string. The hour branch is reached only for a negative
            // total.
            int totalCallUsageDataInfo = (int) (bonusData + dataToIndicate);
            StringBuilder builder = new StringBuilder();
            int totalSeconds = totalCallUsageDataInfo % 60;
            int totalMinute = totalCallUsageDataInfo / 60;
            int totalHour = totalMinute / 60;
            if (totalCallUsageDataInfo == 0) {
                builder.append(totalCallUsageDataInfo);
                builder.append(" ");
                builder.append(UsageFormatter.getStringResource(R.string.minutes));
            } else if (totalCallUsageDataInfo == 1) {
                builder.append(totalCallUsageDataInfo);
                builder.append(" ");
                builder.append(UsageFormatter.getStringResource(R.string.second));
            } else if (totalCallUsageDataInfo > 1 && totalCallUsageDataInfo < 60) {
                builder.append(totalCallUsageDataInfo);
                builder.append(" ");
                builder.append(UsageFormatter.getStringResource(R.string.seconds));
            } else if (totalCallUsageDataInfo == 60) {
                builder.append(totalMinute);
                builder.append(" ");
                builder.append(UsageFormatter.getStringResource(R.string.minute));
            } else if (totalCallUsageDataInfo > 60) {
                if (totalSeconds != 0) {
                    String minuteFmtStr = UsageFormatter.getStringResource(R.string.minute_m);
                    builder.append(totalMinute);
                    builder.append(minuteFmtStr);
                    builder.append(" ");
                    String secondFmtStr = UsageFormatter.getStringResource(R.string.second_s);
                    builder.append(totalSeconds);
                    builder.append(secondFmtStr);
                } else {
                    String minutesFmtStr = UsageFormatter.getStringResource(R.string.minutes);
                    builder.append(totalMinute);
                    builder.append(" ");
                    builder.append(minutesFmtStr);
                }
            } else {
                String hourFmtStr = UsageFormatter.getStringResource(R.string.hour_h);
                builder.append(totalHour);
                builder.append(hourFmtStr);
                builder.append(" ");
                String minuteFmtStr = UsageFormatter.getStringResource(R.string.minute_m);
                builder.append(totalMinute);
                builder.append(minuteFmtStr);
            }
            this.viewHolder.totalDataInfo.setPreText(builder.toString());
        }
        if (fromSeekbar) {
            notifyPlanChanged(addon);
        }
    }

    /**
     * Same structure as updateCallsInfo, with the unit set to SMS. The total is shown as a bare
     * integer with no unit text.
     */
    public final void updateSmsInfo(ExtraAddonModel addon, boolean fromSeekbar) {
        if (this.addonType == AddonType.sms) {
            String title = this.context.getResources().getString(R.string.customize_bonus_data);
            ArrayList<DataInfoItem> infoItems = new ArrayList();
            double bonusData = 0.0d;
            double dataToIndicate = (addon != null ? addon.getValue() : 0.0d) + getPlanAllowance(this.addonType);
            SubscribedAddon subscribedAddons = this.planModel.getSubscribedAddon();
            if (subscribedAddons != null) {
                List<BonusDataModel> bonusSmsModels = subscribedAddons.getBonus() != null
                        ? subscribedAddons.getBonus().getSmsBonuses() : null;
                if (!CommonUtils.isEmptyList(bonusSmsModels)) {
                    int colorId = UserPreferences.getInstance().getBoolean("is_golden_circle_user", false)
                            ? R.color.golden_circle_subscription_success_dialog_title_color : R.color.green;
                    for (BonusDataModel usage : bonusSmsModels) {
                        bonusData += usage.getValue();
                        if (bonusSmsModels.size() == 1) {
                            title = usage.getTitle();
                        }
                    }
                    infoItems.add(new DataInfoItem(this.context, title, bonusData, UnitType.sms, colorId));
                }
            }
            infoItems.add(new DataInfoItem(this.context, this.context.getResources().getString(R.string.customize_base_data),
                    dataToIndicate, UnitType.sms, R.color.blue));
            this.viewHolder.dataInfoList.setAdapter(new DataInfoAdapter(this.context, infoItems));
            ViewUtils.setListViewHeightToContent(this.viewHolder.dataInfoList);
            // Example: bonuses of 50, an add-on of 100 and an allowance of 200 display "350".
            this.viewHolder.totalDataInfo
                    .setPreText(String.valueOf((int) (bonusData + dataToIndicate)));
        }
        if (fromSeekbar) {
            notifyPlanChanged(addon);
        }
    }
}
