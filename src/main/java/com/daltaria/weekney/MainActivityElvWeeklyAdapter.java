/*
 * Feeds the weekly ExpandableListView: each group is one day and each child one expense of that
 * day, and a day's row shows its date and the sum of its expenses. dataGroup fixes the order of
 * the days, and dataItem maps each group object to its expense list, so every group in dataGroup
 * needs an entry there. Group and child views are inflated from data-binding layouts on every
 * call, and building a group view also writes the day's total back into its model.
 */
package com.daltaria.weekney;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.core.content.ContextCompat;

import com.daltaria.weekney.databinding.ActivityMainElvWeeklyGroupBinding;
import com.daltaria.weekney.databinding.ActivityMainElvWeeklyItemBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivityElvWeeklyAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MainActivityElvWeeklyGroupModel> dataGroup;
    /**
     * Keys are group model instances; since that class has no equals or hashCode of its own,
     * lookups match only the exact objects held in dataGroup.
     */
    private HashMap<MainActivityElvWeeklyGroupModel, List<MainActivityElvWeeklyItemModel>> dataItem;
    private ActivityMainElvWeeklyGroupBinding bindingGroup;
    private ActivityMainElvWeeklyItemBinding bindingItem;
    private String TAG = "CEK";

    public MainActivityElvWeeklyAdapter(Context context, List<MainActivityElvWeeklyGroupModel> dataGroup, HashMap<MainActivityElvWeeklyGroupModel, List<MainActivityElvWeeklyItemModel>> dataItem) {
        this.context = context;
        this.dataGroup = dataGroup;
        this.dataItem = dataItem;
    }

    @Override
    public int getGroupCount() {
        return this.dataGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in dataItem throws a NullPointerException here; an empty list
        // gives a day with no children.
        return this.dataItem.get(this.dataGroup.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.dataGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.dataItem.get(this.dataGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, in line with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainActivityElvWeeklyGroupModel groupModel = (MainActivityElvWeeklyGroupModel) getGroup(groupPosition);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bindingGroup = ActivityMainElvWeeklyGroupBinding.inflate(inflater, null, false);
        View view = bindingGroup.getRoot();

        String date = groupModel.getDate();
        SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault());

        try {
            // Today's row is drawn in purple_500 and other days in gray. The text parsed is the
            // display form from getDate(), so it carries no time of day; if parsing fails, the
            // color is left as the layout set it.
            if (sdfDate.parse(date).equals(DateConverter.toDate(Calendar.getInstance()))) {//toDate for remove time from date
                bindingGroup.txtDate.setTextColor(ContextCompat.getColor(this.context, R.color.purple_500));
            } else {
                bindingGroup.txtDate.setTextColor(Color.GRAY);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        bindingGroup.txtDate.setText(groupModel.getDate());

        List<MainActivityElvWeeklyItemModel> itemList = dataItem.get(groupModel);
        // Sums the raw spend values of the day, so 15000.0 and 2500.0 give 17500.0, and a day with
        // no items stays at 0.00; the total is stored on the model so getSpend returns it
        // formatted.
        Double totalSpend = 0.00;
        for (MainActivityElvWeeklyItemModel items : itemList) {
            totalSpend += items.spend;
        }
        groupModel.setSpend(totalSpend);
        bindingGroup.txtSpend.setText(groupModel.getSpend());

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MainActivityElvWeeklyItemModel itemModel = (MainActivityElvWeeklyItemModel) getChild(groupPosition, childPosition);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bindingItem = ActivityMainElvWeeklyItemBinding.inflate(inflater, null, false);
        View view = bindingItem.getRoot();

        bindingItem.txtName.setText(itemModel.getName());
        bindingItem.txtSpend.setText(itemModel.getSpend());

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on expense rows reach the activity's child-click listener,
        // which offers removal.
        return true;
    }
}
