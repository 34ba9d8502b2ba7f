/*
 * Dialog helpers for resume fields. The choice pickers build code–value lists and go through
 * choose, which shows a single-choice AlertDialog. The date pickers go through pickDate, which
 * shows a DatePickerDialog working in ISO yyyy-MM-dd text. Each public method adapts one callback
 * interface to a result consumer and a dismiss runnable. The dismiss callback runs whenever the
 * dialog closes, including right after a choice, so callers see a result followed by a dismiss.
 */
package com.zendetor.job.utils;

import android.app.Activity;
import android.app.DatePickerDialog;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.zendetor.job.R;
import com.zendetor.job.bean.CodeValueBean;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

// Pickers open on the current choice. Codes are 1-based places in the array, so "0" is none.
public class EditResumeInfoUtils {

    public interface ExpectSalaryCallBack {
        void ExpectSalarySelectResultListener(String expectSalaryCode, String minSalary, String maxSalary, String expectSalary);
        void expectSalarySelectDismiss();
    }

    public interface GenderSelectCallBack {
        void genderSelectResultListener(CodeValueBean codeValueBean);
        void genderSelectDismiss();
    }

    public interface DegreeSelectCallBack {
        void degreeSelectResultListener(CodeValueBean codeValueBean);
        void degreeSelectDismiss();
    }

    public interface SelectBirthdayCallBack {
        void selectBirthdayResultListener(int year, int month, int day, String birthday);
        void selectBirthdayDismissListener();
    }

    public interface WorkExperienceCallBack {
        void workExperienceResultListener(CodeValueBean codeValueBean);
        void workExperienceDismiss();
    }

    public interface CustomInfoCallBack {
        void customInfoResultListener(CodeValueBean codeValueBean);
        void customInfoDismiss();
    }

    public interface DatePickSelectCallBack {
        void DatePickSelectResultListener(String yearMonth, String yearMonthDay);
        void DatePickSelectDismissListener();
    }

    /**
     * No current code is passed, so nothing is preselected.
     */
    public static void getExpectSalary(Activity activity, ExpectSalaryCallBack callBack) {
        choose(activity, "期望薪资", null, fromArray(activity, R.array.salary), bean -> {
            // Each salary entry must contain a dash. '5-10' gives min '5' and max '10' and keeps
            // '5-10' as the whole value; an entry without a dash throws.
            String[] range = bean.getValue().split("-");
            callBack.ExpectSalarySelectResultListener(bean.getCode(), range[0], range[1], bean.getValue());
        }, callBack::expectSalarySelectDismiss);
    }

    public static void selectGender(Activity activity, String code, GenderSelectCallBack callBack) {
        choose(activity, "您的性别", code, fromArray(activity, R.array.genders), callBack::genderSelectResultListener, callBack::genderSelectDismiss);
    }

    public static void showDegreePicker(Activity activity, String code, DegreeSelectCallBack callBack) {
        choose(activity, "学历", code, fromArray(activity, R.array.degrees), callBack::degreeSelectResultListener, callBack::degreeSelectDismiss);
    }

    public static void selectWorkExperience(Activity activity, String code, WorkExperienceCallBack callBack) {
        choose(activity, "工作经验", code, fromArray(activity, R.array.work_experience), callBack::workExperienceResultListener, callBack::workExperienceDismiss);
    }

    /**
     * Custom lists bring their own codes, which are matched against code with equals.
     */
    public static void selectCustomInfo(Activity activity, String title, String code, List<CodeValueBean> list, CustomInfoCallBack callBack) {
        choose(activity, title, code, list, callBack::customInfoResultListener, callBack::customInfoDismiss);
    }

    public static void selectBirthday(Activity activity, String birthday, SelectBirthdayCallBack callBack) {
        pickDate(activity, "出生日期", birthday, (yearMonth, date) -> {
            // The picked text is parsed back to split it into year, month and day numbers, with
            // the month counted from 1.
            LocalDate day = LocalDate.parse(date);
            callBack.selectBirthdayResultListener(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), date);
        }, callBack::selectBirthdayDismissListener);
    }

    public static void showDatePicker(Activity activity, boolean untilToday, String title, String date, DatePickSelectCallBack callBack) {
        pickDate(activity, title, date, callBack::DatePickSelectResultListener, callBack::DatePickSelectDismissListener);
    }

    /**
     * Codes follow list position: the third entry gets '3', since the size is read before each
     * add.
     */
    private static List<CodeValueBean> fromArray(Activity activity, int arrayId) {
        List<CodeValueBean> list = new ArrayList<>();
        for (String value : activity.getResources().getStringArray(arrayId)) {
            list.add(new CodeValueBean(String.valueOf(list.size() + 1), value));
        }
        return list;
    }

    private static void choose(Activity activity, String title, String code, List<CodeValueBean> list,
                               Consumer<CodeValueBean> onChoose, Runnable onDismiss) {
        String[] values = new String[list.size()];
        // Stays -1 when code is null or matches nothing, which opens the dialog with no row
        // checked; if codes repeat, the last match wins.
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i).getValue();
            checked = list.get(i).getCode().equals(code) ? i : checked;
        }
        new AlertDialog.Builder(activity).setTitle(title).setSingleChoiceItems(values, checked, (dialog, which) -> {
            // The chosen bean is handed over before dismissing, so onChoose runs first and
            // onDismiss second.
            onChoose.accept(list.get(which));
            dialog.dismiss();
        }).setOnDismissListener(dialog -> onDismiss.run()).show();
    }

    private static void pickDate(Activity activity, String title, String date,
                                 BiConsumer<String, String> onDate, Runnable onDismiss) {
        // An empty or null date opens on today; otherwise the text must be ISO yyyy-MM-dd, or
        // parse throws.
        LocalDate start = StringUtils.isEmpty(date) ? LocalDate.now() : LocalDate.parse(date);
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            // The picker's month is 0-based, hence the +1 here and the -1 when opening; the
            // substring keeps the yyyy-MM part.
            String picked = LocalDate.of(year, month + 1, day).toString();
            onDate.accept(picked.substring(0, 7), picked);
        }, start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        dialog.setTitle(title);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }
}
