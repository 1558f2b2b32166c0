package com.alsabex.selfcare.util;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;

import java.text.DecimalFormat;

/**
 * Helper class for formatting usage values with standard units or Id's for format string resources
 */
public final class UsageFormatter {

    /**
     * SMS counts are shown without a unit here; every other type keeps its unit.
     */
    public static String formatUsage(double detail, UnitType unitType){
        return formatUsageWithUnit(detail, unitType,unitType!=UnitType.sms);
    }

    public static String formatUsageWithUnit(double unitDetailValue, UnitType unitType,boolean showUnit) {
		// Types without a case below fall back to the plain double text, such as "12.0".
		String stringValue = unitDetailValue + "";

	    switch (unitType) {
	        case kilobyte:
		        stringValue = formatDataVolume(unitDetailValue, showUnit);
		        break;
	        case gigabyte:

		        //change the unit according to the using data value.
		        //>=1GB, value is shown with one decimal place. Else shown with two decimal places.
		        //If value is '0' the value is shown as '0'
		        String unitName = getStringResource(R.string.data_unit_gegabyte);
		        // Zero gets no decimal places, so it shows as "0" rather than "0.00".
		        if (unitDetailValue == 0)
			        stringValue = "0";
		        else {
			        unitName = getStringResource(R.string.data_unit_megabyte);
			        // Values of 1 GB or more keep one place and smaller ones keep two.
			        // DecimalFormat rounds half-even, so 1.25 becomes "1.2" and 0.456 becomes
			        // "0.46".
			        if (unitDetailValue >= 1) {
				        unitName = getStringResource(R.string.data_unit_gegabyte);
				        stringValue = formatDecimal(unitDetailValue, 1);
			        } else {
				        unitName = getStringResource(R.string.data_unit_gegabyte);
				        stringValue = formatDecimal(unitDetailValue, 2);
			        }
		        }
		        if (showUnit) stringValue += " " + unitName;

		        break;
	        case price:
		        // Always two decimals after the currency string and a space, so 5 becomes "5.00".
		        stringValue = getStringResource(R.string.currency_doller_value) + " " + new DecimalFormat("0.00").format(unitDetailValue);
		        break;

	        case seconds:
		        String timeUnit = "";
		        // The int cast drops fractions of a second.
		        int totalSeconds = (int) unitDetailValue;
		        int seconds = totalSeconds%60;
		        int minute = totalSeconds/60;
		        if (totalSeconds == 0)
		        {
			        if (showUnit)
				        timeUnit =  totalSeconds + " " + getStringResource(R.string.minutes);
			        else
				        timeUnit = String.valueOf(totalSeconds);
		        }else if (minute > 0)
		        {
			        // Leftover seconds are truncated, so 125 becomes "2 minutes". Only exactly 60
			        // seconds gets the singular "minute".
			        double minuteCount =  totalSeconds / 60.0;

			        String minuteString = getStringResource(R.string.minutes);

			        if (minuteCount == 1)
			        {
				        minuteString = getStringResource(R.string.minute);
			        }
			        int formatMinute = (int) minuteCount;

			        if (showUnit)
			        {
				        timeUnit = formatMinute + " " +minuteString;
			        }else
				        timeUnit = String.valueOf(formatMinute);
		        }else if (seconds > 0)
		        {
			        String secondString = getStringResource(R.string.seconds);

			        if (seconds == 1)
				        secondString = getStringResource(R.string.second);

			        if (showUnit)
				        timeUnit = seconds + " " +secondString;
			        else
				        timeUnit = String.valueOf(seconds);

		        }else{
			        // This branch is reached only for negative input. For example, -30 gives
			        // minute 0 and seconds -30, so it shows "0 second".
			        if (showUnit)
				        timeUnit = "0" + " " + getStringResource(R.string.second);
			        else
				        timeUnit = "0";
		        }

		        stringValue = timeUnit;
		        break;

	        case sms:
		        String priceUnit = "";
		        // Fractional counts are truncated, so 2.9 shows as "2".
		        int priceCount =  (int) unitDetailValue;
		        if (showUnit) {
			        priceUnit = AmApplication.Companion.getContext().getResources().getString(R.string.unit_type_sms);
		        }

		        if (!TextUtils.isEmpty(priceUnit))
		        {
			        stringValue = String.valueOf(priceCount) + " " + priceUnit;
		        }else
		        {
			        stringValue = String.valueOf(priceCount);
		        }
		        break;
	        default:
		        break;
        }
        return stringValue;
    }

    /**
     * Input is in kilobytes at 1024 per megabyte. Below 1000 MB the value is rounded to whole
     * megabytes: 2560 KB is 2.5 MB, shown as "3 MB". From 1000 MB it switches to gigabytes with
     * one place, so 1000 MB shows as "1.0 GB".
     */
    public static String formatDataVolume(double dataVolumeInKilobytes,boolean showUnit){

	    //change the unit according to the using data value.
        //split the acount into Megabytes, Gegabytes
        //>1000MB, Value is shown as GB(single decimal place).Else shown in MB (Rounded).
        //If value is '0' the value is shown as '0'
        double usageMBData = dataVolumeInKilobytes / 1024;

        String doubleValue,unitName = getStringResource(R.string.data_unit_gegabyte);
        if(usageMBData == 0)
        {
	        doubleValue = "0";
        }else
        {
            unitName = getStringResource(R.string.data_unit_megabyte);
            if( usageMBData >= 1000)
            {
                unitName= getStringResource(R.string.data_unit_gegabyte);
                doubleValue = formatDecimal(usageMBData/1024.0,1);
            }else
            {
                // Adding 0.5 before the int cast rounds halves up for positive values.
                doubleValue =  String.valueOf((int)  (usageMBData + 0.5));
            }
        }

	    if (showUnit)
	        return doubleValue +" "+ unitName;
	    else
	        return doubleValue;

    }

	public static String getStringResource(@StringRes int id){
		return AmApplication.Companion.getContext().getResources().getString(id);
	}

	/**
	 * Formatting a accounting value to meximum decimal places
	 * @param value the accounting value to be formatting
	 * @param decimalPlaces the number of decimal places.
	 */
    public static String formatDecimal(double value,int decimalPlaces)
    {
	    // This builds "0.00" for two places or "0" for none. The leading 0 keeps a digit before
	    // the point, so 0.5 at one place prints "0.5".
	    StringBuilder formatSb = new StringBuilder();
	    formatSb.append("0");
        if (decimalPlaces > 0) formatSb.append(".");
	    for (int i = 0; i < decimalPlaces; i++) {
		    formatSb.append("0");
	    }
	    double formatingValue = value;
	    // NaN would otherwise print DecimalFormat's NaN symbol, so it is shown as zero instead.
	    if (Double.isNaN(value)) formatingValue = 0;
	    DecimalFormat df = new DecimalFormat(formatSb.toString());
	    return df.format(formatingValue);
    }

    /**
     * Method To adjust the price uniformly and to display in the UI
     *
     * @param priceModel
     * @return formated string
     */
    public static String formatPrice(PriceModel priceModel){

        // A null model yields the not-available text instead of throwing.
        String formattedString = UsageFormatter.getStringResource(R.string.not_available);
        if(priceModel != null){

            String decPointsFrmt =  formatDecimal(priceModel.getValue(), 2);
            formattedString= priceModel.getPrefix() + " " + decPointsFrmt ;
        }
        return formattedString;
    }

	/**
	 * Method To adjust the price uniformly and to display in the UI,
	 * prefixed with a minus sign for negative values
	 * @param priceModel
	 * @return formated string
	 */
	public static String formatSignedPrice(PriceModel priceModel){

		String formattedString = UsageFormatter.getStringResource(R.string.not_available);
		if(priceModel != null){
			double value = priceModel.getValue();
			double posValue = Math.abs(value);
			String decPointsFrmt =  new DecimalFormat("0.00").format(posValue);
			// The magnitude is formatted and the minus goes ahead of the prefix, so -5 gives "-" + prefix +
			// " 5.00". Double.compare ranks -0.0 below zero, so negative zero also gets a minus.
			String neg = Double.compare(value,0) < 0 ? "-" : "";
			formattedString= neg + priceModel.getPrefix() + " " + decPointsFrmt ;
		}
		return formattedString;
	}
}
