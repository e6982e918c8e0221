/*
 * Holds a list of FxHomeListResultDTO entries together with two int settings, dateType and
 * timeType, each with a getter and setter. The one-argument constructor leaves both ints at 0. The
 * list reference is stored as given rather than copied.
 */
package com.ui.binder;

import com.model.dto.FxHomeListResultDTO;

import java.util.List;

public class FxListTitleBinder {
    private List<FxHomeListResultDTO> list;
    private int dateType;
    private int timeType;

    public FxListTitleBinder(List<FxHomeListResultDTO> list) {
        this.list = list;
    }

    public FxListTitleBinder(List<FxHomeListResultDTO> list, int dateType, int timeType) {
        this.list = list;
        this.dateType = dateType;
        this.timeType = timeType;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public List<FxHomeListResultDTO> getList() {
        return list;
    }

    public void setList(List<FxHomeListResultDTO> list) {
        this.list = list;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
