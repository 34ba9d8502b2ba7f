/*
 * Binds each row of a resume-completion list, showing its label, hint, current value and optional
 * required mark and arrow. Rows that are not editable ignore typing and, when tapped, open a
 * picker or screen chosen by exact label text. Picker results come back through callbacks that
 * write the display value, raw value and code into the row's bean through setDataAndRefresh, which
 * redraws that one row. Every dialog path posts a mask event before it opens and again on dismiss.
 * Fields keep the last choices so each picker reopens on them, and the host reads selected ids and
 * salary bounds through the getters.
 */
package com.zendetor.job.ui.person.job.details;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.bean.CodeValueBean;
import com.zendetor.job.bean.PerfectResumeInfoBean;
import com.zendetor.job.bean.event.DialogMasksViewEvent;
import com.zendetor.job.databinding.ItemPerfectResumeInfoBinding;
import com.zendetor.job.ui.my.EditContentActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;
import com.zendetor.job.utils.EditResumeInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class PerfectResumeInfoBinder extends QuickViewBindingItemBinder<PerfectResumeInfoBean, ItemPerfectResumeInfoBinding> {
    /**
     * Last gender, degree and experience codes, and the last birthday, chosen here. Each is passed
     * back to its picker as the initial selection and is updated only by that picker's result
     * callback.
     */
    String mGenderCode;
    /**
     * The degree picker receives "0" as its initial code until a degree has been chosen.
     */
    String mDegreeCode = "0";
    String mWorkExpsCode;
    String mBirthday = "";
    String mSalaryLow;
    String mSalaryHigh;
    /**
     * Id strings supplied by the host and passed to MultiChooseActivity. The click listener reads
     * them when the row is tapped, not when it is bound, so setting them after binding still takes
     * effect.
     */
    private String mPositionLeftIds;
    private String mPositionRightIds;
    private String mJobAddressIds;
    /**
     * Full year-month-day text of the last picked end and start dates. Every row that uses the
     * start picker shares one value, and every row that uses the end picker shares the other.
     */
    private String mSelectEndTime;
    private String mSelectStartTime;
    /**
     * Last value chosen from any options-based row, shared by all such rows as their preselection.
     */
    private String mSelectCustom;
    /**
     * Initial text handed to the work content editor screen.
     */
    private String workContentValue = "";

    public void setPositionLeftIds(String mPositionLeftIds) {
        this.mPositionLeftIds = mPositionLeftIds;
    }

    public String getPositionLeftIds() {
        return mPositionLeftIds;
    }

    public void setPositionRightIds(String mPositionRightIds) {
        this.mPositionRightIds = mPositionRightIds;
    }

    public String getPositionRightIds() {
        return mPositionRightIds;
    }

    public void setJobAddressIds(String mJobAddressIds) {
        this.mJobAddressIds = mJobAddressIds;
    }

    public String getJobAddressIds() {
        return mJobAddressIds;
    }

    /**
     * Null until a salary range has been picked, because only the salary callback assigns it.
     */
    public String getSalaryLow() {
        return mSalaryLow;
    }

    public String getSalaryHigh() {
        return mSalaryHigh;
    }

    public void setWorkContentValue(String workContentValue) {
        this.workContentValue = workContentValue;
    }

    @Override
    public ItemPerfectResumeInfoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        return ItemPerfectResumeInfoBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    public void convert(BinderVBHolder<ItemPerfectResumeInfoBinding> holder, PerfectResumeInfoBean perfectResumeInfoBean) {
        // INVISIBLE rather than GONE keeps the mark's space, so labels stay aligned whether or not
        // a row is required.
        holder.getViewBinding().tvItemPerfectResumeInfoSign.setVisibility(perfectResumeInfoBean.isStartSignVisible() ? View.VISIBLE : View.INVISIBLE);
        holder.getViewBinding().tvItemPerfectResumeInfoTips.setText(perfectResumeInfoBean.getTipsKey());
        holder.getViewBinding().etItemPerfectResumeInfoInput.setHint(perfectResumeInfoBean.getTipsValueHint());
        // Set on every bind because holders are recycled, and a stale value from another row would
        // otherwise stay visible.
        holder.getViewBinding().etItemPerfectResumeInfoInput.setText(perfectResumeInfoBean.getTipsValue());
        holder.getViewBinding().ivRightArrow.setVisibility(perfectResumeInfoBean.isRightArrowVisible() ? View.VISIBLE : View.INVISIBLE);

        // Picker-driven rows. Their value changes only through the dialogs below, never by typing.
        if (!perfectResumeInfoBean.isEditTextEnable()) {
            // Position as of this bind, captured by the listener and every callback to say which
            // bean gets the result. Inserting or removing rows calls notifyDataSetChanged, which
            // rebinds every row and so captures fresh positions.
            int itemIndex = getAdapter().getItemPosition(perfectResumeInfoBean);

            // Turning off focus and input type keeps the keyboard away, so a tap reaches the click
            // listener instead.
            holder.getViewBinding().etItemPerfectResumeInfoInput.setFocusable(false);
            holder.getViewBinding().etItemPerfectResumeInfoInput.setInputType(InputType.TYPE_NULL);
            holder.getViewBinding().etItemPerfectResumeInfoInput.setFocusableInTouchMode(false);
            holder.getViewBinding().etItemPerfectResumeInfoInput.setOnClickListener(v -> {
                // StringUtils.isEmpty accepts null, and a switch on a null string would throw, so
                // rows without a label do nothing.
                if (StringUtils.isEmpty(perfectResumeInfoBean.getTipsKey())) {
                    return;
                }
                // Labels must match these literals exactly. Any other label, including a misspelt
                // one, falls through to the options picker in default.
                switch (perfectResumeInfoBean.getTipsKey()) {
                    case "期望职位":
                        // The arguments 1 and 5 are passed as given. This branch opens no dialog,
                        // so it posts no mask event.
                        MultiChooseActivity.skipTo((Activity) getContext(), 1, mPositionLeftIds, mPositionRightIds, 5);
                        break;
                    case "期望薪资":
                        // Shown here and hidden only in the dismiss callback, so each true post is
                        // paired with a false post when the dialog closes.
                        sendDialogMaskEventBus(true);
                        EditResumeInfoUtils.getExpectSalary((Activity) getContext(), new EditResumeInfoUtils.ExpectSalaryCallBack() {
                            @Override
                            public void ExpectSalarySelectResultListener(String expectSalaryCode, String minSalary, String maxSalary, String expectSalary) {
                                // Kept so the host can read the bounds through getSalaryLow and
                                // getSalaryHigh. The row itself shows only the combined text.
                                mSalaryLow = minSalary;
                                mSalaryHigh = maxSalary;
                                // The combined salary text is used both as the shown value and as
                                // the real data, with the salary code as the code.
                                setDataAndRefresh(itemIndex, expectSalary, expectSalary, expectSalaryCode);
                            }

                            @Override
                            public void expectSalarySelectDismiss() {
                                sendDialogMaskEventBus(false);
                            }
                        });
                        break;
                    case "您的性别":
                        sendDialogMaskEventBus(true);
                        EditResumeInfoUtils.selectGender((Activity) getContext(), mGenderCode, new EditResumeInfoUtils.GenderSelectCallBack() {
                            @Override
                            public void genderSelectResultListener(CodeValueBean codeValueBean) {
                                mGenderCode = codeValueBean.getCode();
                                setDataAndRefresh(itemIndex, codeValueBean.getValue(), codeValueBean.getValue(), codeValueBean.getCode());
                            }

                            @Override
                            public void genderSelectDismiss() {
                                sendDialogMaskEventBus(false);
                            }
                        });
                        break;
                    case "工作地点":
                        MultiChooseActivity.skipTo((Activity) getContext(), 2, mJobAddressIds, 6);
                        break;
                    case "开始时间":
                        // Shares mSelectStartTime with the 入学时间 row, so whichever start date was
                        // picked last preselects both.
                        showStartDatePicker(itemIndex, "开始时间");
                        break;
                    case "结束时间":
                        showEndDatePicker(itemIndex, "结束时间");
                        break;
                    case "工作内容":
                        // Opens a screen rather than a dialog, so no mask is posted. Its result
                        // does not return through this binder.
                        EditContentActivity.skipTo((Activity) getContext(), "工作内容", "所做工作的工作内容", workContentValue, "请填写工作内容", 0);
                        break;
                    case "入学时间":
                        // Reads the label at the captured position from the current list and stops
                        // if that position now holds a different row.
                        if (!((PerfectResumeInfoBean) getAdapter().getData().get(itemIndex)).getTipsKey().equals("入学时间")) {
                            return;
                        }
                        showStartDatePicker(itemIndex, getContext().getString(R.string.str_join_school_time));
                        break;
                    case "毕业时间":
                        showEndDatePicker(itemIndex, getContext().getString(R.string.str_end_education_time));
                        break;
                    case "学历":
                    case "最高学历":
                        sendDialogMaskEventBus(true);
                        // The first time this opens, mDegreeCode is still "0".
                        EditResumeInfoUtils.showDegreePicker((Activity) getContext(), mDegreeCode, new EditResumeInfoUtils.DegreeSelectCallBack() {
                            @Override
                            public void degreeSelectResultListener(CodeValueBean codeValueBean) {
                                mDegreeCode = codeValueBean.getCode();
                                // Writes the degree into the tapped row first. The scan below then
                                // reshapes the list around the new value.
                                setDataAndRefresh(itemIndex, codeValueBean.getValue(), codeValueBean.getValue(), codeValueBean.getCode());
                                boolean isContainSpecialty = false;
                                int specialtyIndex = -1;
                                int degreeIndex = -1;
                                // The data list can hold other item types, so only
                                // PerfectResumeInfoBean entries are checked. If a label appears
                                // twice, the later index wins.
                                for (int i = 0; i < getAdapter().getData().size(); i++) {
                                    Object item = getAdapter().getData().get(i);
                                    if (item instanceof PerfectResumeInfoBean) {
                                        PerfectResumeInfoBean bean = (PerfectResumeInfoBean) item;
                                        if (bean.getTipsKey().equals("专业")) {
                                            isContainSpecialty = true;
                                            specialtyIndex = i;
                                        }
                                        if (bean.getTipsKey().equals("学历")) {
                                            degreeIndex = i;
                                        }
                                    }
                                }

                                // The major item is only shown for degrees above high school
                                if (codeValueBean.getValue().contains("高中")) {
                                    // Removes the major row only if one exists. For example, if 专业
                                    // sits at index 3, index 3 is removed and every later row
                                    // shifts up by one.
                                    if (isContainSpecialty && specialtyIndex != -1) {
                                        // The school text has to be saved before the full rebind,
                                        // which resets every field from its bean.
                                        getSchoolNameAndSet();
                                        getAdapter().getData().remove(specialtyIndex);
                                        // A full refresh, not notifyItemRemoved, so every row
                                        // rebinds and its listener captures a corrected position.
                                        getAdapter().notifyDataSetChanged();
                                    }
                                } else {
                                    if (!isContainSpecialty) {
                                        // Major row added for any degree whose value does not
                                        // contain 高中. It is required, has no arrow, and is typed
                                        // into directly.
                                        PerfectResumeInfoBean bean = new PerfectResumeInfoBean();
                                        bean.setTipsKey("专业");
                                        bean.setTipsValueHint(getContext().getString(R.string.please_input_your_professional));
                                        bean.setStartSignVisible(true);
                                        bean.setRightArrowVisible(false);
                                        bean.setEditTextEnable(true);
                                        // Inserted only when a row labelled exactly 学历 exists. A
                                        // 最高学历 row leaves degreeIndex at -1, so nothing is added.
                                        // For example, if 学历 is at index 2, the major row goes to
                                        // index 3.
                                        if (degreeIndex != -1) {
                                            getSchoolNameAndSet();
                                            getAdapter().getData().add(degreeIndex + 1, bean);
                                            getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                            // Copies the text typed into row 0 back into its bean before the list
                            // is rebuilt. Editable rows keep typed text only in the EditText, and
                            // the full rebind sets each field from getTipsValue(), so skipping
                            // this would wipe the school name. The code takes row 0 to be the
                            // school row, read only while its holder is attached.
                            private void getSchoolNameAndSet() {
                                // Null when row 0 is scrolled off or not yet laid out. The bean
                                // then keeps its previous value, and anything typed there is lost
                                // on rebind.
                                if (getAdapter().getRecyclerView().findViewHolderForAdapterPosition(0) == null) {
                                    return;
                                }
                                EditText etSchool = ((BinderVBHolder<?>) getAdapter().getRecyclerView().findViewHolderForAdapterPosition(0)).getView(R.id.et_item_perfect_resume_info_input);
                                String schoolName = etSchool.getText().toString();
                                ((PerfectResumeInfoBean) getAdapter().getData().get(0)).setTipsValue(schoolName);
                            }

                            @Override
                            public void degreeSelectDismiss() {
                                sendDialogMaskEventBus(false);
                            }
                        });
                        break;
                    case "出生日期":
                        sendDialogMaskEventBus(true);
                        EditResumeInfoUtils.selectBirthday((Activity) getContext(), mBirthday, new EditResumeInfoUtils.SelectBirthdayCallBack() {
                            @Override
                            public void selectBirthdayResultListener(int year, int month, int day, String birthday) {
                                mBirthday = birthday;
                                // The birthday string is stored as display value, real data and
                                // code alike.
                                setDataAndRefresh(itemIndex, birthday, birthday, birthday);
                            }

                            @Override
                            public void selectBirthdayDismissListener() {
                                sendDialogMaskEventBus(false);
                            }
                        });
                        break;
                    case "工作经验":
                        sendDialogMaskEventBus(true);
                        // The current code is passed in so the picker opens on the previous
                        // choice.
                        EditResumeInfoUtils.selectWorkExperience((Activity) getContext(), mWorkExpsCode, new EditResumeInfoUtils.WorkExperienceCallBack() {
                            @Override
                            public void workExperienceResultListener(CodeValueBean codeValueBean) {
                                mWorkExpsCode = codeValueBean.getCode();
                                setDataAndRefresh(itemIndex, codeValueBean.getValue(), codeValueBean.getValue(), codeValueBean.getCode());
                            }

                            @Override
                            public void workExperienceDismiss() {
                                sendDialogMaskEventBus(false);
                            }
                        });
                        break;
                    default:
                        // Any other label builds its choices from the bean's options. For-each
                        // over null throws, so rows that reach this branch need a non-null options
                        // list.
                        sendDialogMaskEventBus(true);
                        List<CodeValueBean> list = new ArrayList<>();
                        for (String option : perfectResumeInfoBean.getOptions()) {
                            // Each option is used as both code and value.
                            list.add(new CodeValueBean(option, option));
                        }
                        EditResumeInfoUtils.selectCustomInfo((Activity) getContext(),
                                perfectResumeInfoBean.getTipsKey(),
                                mSelectCustom,
                                list,
                                new EditResumeInfoUtils.CustomInfoCallBack() {
                                    @Override
                                    public void customInfoResultListener(CodeValueBean codeValueBean) {
                                        // An empty or null result leaves the row unchanged. The
                                        // mask is still cleared, because that happens in
                                        // customInfoDismiss.
                                        if (codeValueBean == null || StringUtils.isEmpty(codeValueBean.getValue())) {
                                            return;
                                        }
                                        mSelectCustom = codeValueBean.getValue();
                                        // The option text also serves as the code, since these
                                        // choices carry no separate codes.
                                        setDataAndRefresh(itemIndex, codeValueBean.getValue(), codeValueBean.getValue(), codeValueBean.getValue());
                                    }

                                    @Override
                                    public void customInfoDismiss() {
                                        sendDialogMaskEventBus(false);
                                    }
                                });

                }
            });
        } else {
            // Editable rows restore focus and text input and drop any click listener. A recycled
            // holder may come from a picker row and would otherwise keep that row's listener and
            // its disabled input.
            holder.getViewBinding().etItemPerfectResumeInfoInput.setFocusable(true);
            holder.getViewBinding().etItemPerfectResumeInfoInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
            holder.getViewBinding().etItemPerfectResumeInfoInput.setFocusableInTouchMode(true);
            holder.getViewBinding().etItemPerfectResumeInfoInput.setOnClickListener(null);
        }
    }

    /**
     * Shows the month-level text in the row, keeps the full date as real data and as the next
     * preselection, and leaves the code empty.
     */
    private void showEndDatePicker(int itemIndex, String tip) {
        sendDialogMaskEventBus(true);
        EditResumeInfoUtils.showDatePicker((Activity) getContext(), true, tip, mSelectEndTime, new EditResumeInfoUtils.DatePickSelectCallBack() {
            @Override
            public void DatePickSelectResultListener(String yearMonth, String yearMonthDay) {
                mSelectEndTime = yearMonthDay;
                setDataAndRefresh(itemIndex, yearMonth, yearMonthDay, "");
            }

            @Override
            public void DatePickSelectDismissListener() {
                sendDialogMaskEventBus(false);
            }
        });
    }

    /**
     * Same flow as showEndDatePicker, but it remembers its choice in mSelectStartTime, so start
     * and end rows keep their last dates separately.
     */
    private void showStartDatePicker(int itemIndex, String tip) {
        sendDialogMaskEventBus(true);
        EditResumeInfoUtils.showDatePicker((Activity) getContext(), true, tip, mSelectStartTime, new EditResumeInfoUtils.DatePickSelectCallBack() {
            @Override
            public void DatePickSelectResultListener(String yearMonth, String yearMonthDay) {
                mSelectStartTime = yearMonthDay;
                setDataAndRefresh(itemIndex, yearMonth, yearMonthDay, "");
            }

            @Override
            public void DatePickSelectDismissListener() {
                sendDialogMaskEventBus(false);
            }
        });
    }

    /**
     * Posts a show or hide request for the dialog mask to observers of DialogMasksViewEvent. Each
     * dialog posts true before opening and false from its dismiss callback.
     */
    final void sendDialogMaskEventBus(boolean isShow) {
        LiveEventBus.get(DialogMasksViewEvent.class)
                .post(new DialogMasksViewEvent(isShow));
    }

    /**
     * Writes the shown value, the real data and the code into the bean at index, which must be a
     * PerfectResumeInfoBean. It then redraws that row alone, and the redraw runs convert again and
     * shows the new value.
     */
    final void setDataAndRefresh(int index, String value, String realData, String valueCode) {
        ((PerfectResumeInfoBean) getData().get(index)).setTipsValue(value);
        ((PerfectResumeInfoBean) getData().get(index)).setTipsValueRealData(realData);
        ((PerfectResumeInfoBean) getData().get(index)).setTipsValueCode(valueCode);
        getAdapter().notifyItemChanged(index);
    }
}
