/*
 * Builds the delivery time slots offered when committing a takeaway order, using the shop's hours,
 * transit time and rest period in activity.shopInfoBean. doInBackground rounds the current time up
 * to a ten-minute mark and adds the transit time to get the first slot. It then steps 20 minutes
 * per slot up to closing, splitting the work at midnight when the shop's hours cross it, and drops
 * slots inside the rest period. onPostExecute, on the main thread, makes the first slot the
 * default, sets the shipping fee and label on the activity, and builds timeDialog, whose selection
 * callback holds this task.
 */
package com.ralnevio.dasuichang.activity.takeaway;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnevio.dasuichang.core.utils.LogUtils;
import com.ralnevio.dasuichang.core.utils.StringUtils;
import com.ralnevio.dasuichang.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.dasuichang.utils.DateUtils;
import com.ralnevio.dasuichang.utils.PriceUtils;
import com.ralnevio.dasuichang.view.dialog.SendTimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SendTimeLoadTask extends AsyncTask<Void, Void, List<TakeAwaySendTimeEntity>>{


    /**
     * This field is read on the background thread in doInBackground and on the main thread in
     * onPostExecute. The selection callback also reaches the activity through it.
     */
    final TakeAwayCommitOrderActivity activity;

    SendTimeLoadTask(TakeAwayCommitOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载送达时间集合
     */
    @Override
    protected List<TakeAwaySendTimeEntity> doInBackground(Void... params) {
        // Stays null when shopInfoBean is null, which makes onPostExecute do nothing. Otherwise it
        // becomes the rest-filtered copy of timeList, which may be empty.
        List<TakeAwaySendTimeEntity> tmpTimeList;
        if (activity.shopInfoBean != null) {
            //平均配送时间
            int transitTime = 20;
            //如果没有平均配送时间，走最低配送时间。如果最低与平均时间都为空，则默认20分钟
            if(!StringUtils.isEmpty(activity.shopInfoBean.avg_transit_time) && Integer.valueOf(activity.shopInfoBean.avg_transit_time) != 0){
                // A value of 0 counts as missing, so 0 and an empty value both fall through to the
                // next source. A non-numeric avg_transit_time or transit_time makes
                // Integer.valueOf throw NumberFormatException, and this method does not catch it.
                transitTime = Integer.valueOf(activity.shopInfoBean.avg_transit_time);//平均配送时间
            }else if(!StringUtils.isEmpty(activity.shopInfoBean.transit_time) && Integer.valueOf(activity.shopInfoBean.transit_time) != 0){
                transitTime = Integer.valueOf(activity.shopInfoBean.transit_time);//最低配送时间
            }
            Date currentDate = new Date(System.currentTimeMillis());
            // HH gives a 24-hour clock, so the hour part is 0 to 23. The device's default time
            // zone applies.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
            String currentTime = sDateFormat.format(currentDate);
            List<TakeAwaySendTimeEntity> timeList = new ArrayList<TakeAwaySendTimeEntity>();
            tmpTimeList = new ArrayList<TakeAwaySendTimeEntity>();
            // Without both an opening and a closing time, no slots are made. timeList stays empty,
            // so the result is empty and onPostExecute ignores it.
            if (!TextUtils.isEmpty(activity.shopInfoBean.from_time) && !TextUtils.isEmpty(activity.shopInfoBean.to_time)) {
                //服务器端返回的时间，例如：从10:00到23:00
                String fromTime = activity.shopInfoBean.from_time;
                String toTime = activity.shopInfoBean.to_time;
                // Each time must split into exactly two parts at the colon, or no slots are made.
                // A value such as "10:00:00" gives three parts.
                String[] from = fromTime.split(":");
                String[] to = toTime.split(":");
                String[] now = currentTime.split(":");
                if (from.length == 2 && to.length == 2 && now.length == 2) {
                    // Rounds the minute up to the next multiple of ten when it lies strictly
                    // between two, so 17:14 becomes 17:20 and 17:57 becomes 18:00. A minute
                    // already on a ten (00, 10, and so on up to 50) is kept, so 17:10 stays 17:10.
                    // At 23:5x the hour becomes 24, not 0, because every hour from the HH format
                    // is at most 23.
                    if (10 > Integer.parseInt(now[1]) && Integer.parseInt(now[1]) > 0) {
                        now[1] = "10";
                    } else if (20 > Integer.parseInt(now[1]) && Integer.parseInt(now[1]) > 10) {
                        now[1] = "20";
                    } else if (30 > Integer.parseInt(now[1]) && Integer.parseInt(now[1]) > 20) {
                        now[1] = "30";
                    } else if (40 > Integer.parseInt(now[1]) && Integer.parseInt(now[1]) > 30) {
                        now[1] = "40";
                    } else if (50 > Integer.parseInt(now[1]) && Integer.parseInt(now[1]) > 40) {
                        now[1] = "50";
                    } else if (60 > Integer.parseInt(now[1]) && Integer.parseInt(now[1]) > 50) {
                        now[1] = "00";
                        if (Integer.parseInt(now[0]) <= 23) {
                            now[0] = "" + (Integer.parseInt(now[0]) + 1);
                        } else if (Integer.parseInt(now[0]) == 24) {
                            now[0] = "00";
                        }
                    }
                    // These two values carry the running slot time through both cross-midnight
                    // loops. The after-midnight loop keeps the minute left by the first loop.
                    int startTime_h = Integer.parseInt(now[0]);//开始时间
                    int startTime_m = Integer.parseInt(now[1]);//开始时间
                    // Only the first slot adds transitTime, and each later slot adds a fixed 20
                    // minutes. The flag stays true past the first loop only when that loop never
                    // runs, which happens when rounding has pushed the hour to 24. In that case
                    // the after-midnight loop starts at 00:00 plus the transit time.
                    boolean isFirstTime = true;//是否首次执行
                    // Opening and closing as minutes of the day; slots outside them are left out.
                    int fromMinutes = Integer.parseInt(from[0]) * 60 + Integer.parseInt(from[1]);
                    // Example: hours of 22:00 to 04:00 give fromMinutes 1320 and toMinutes 240.
                    // The branch below chooses the cross-midnight path on the hours alone, so
                    // 22:30 to 22:10 has equal hours and takes the same-day path.
                    int toMinutes = Integer.parseInt(to[0]) * 60 + Integer.parseInt(to[1]);
                    // 例如：22:00到04:00 如果营业时间跨0点的话 分段计算时间
                    if (Integer.valueOf(from[0]) > Integer.valueOf(to[0])) {
                        //算出当前时间到24点
                        while (startTime_h < 24) {
                            // This is the cross-midnight case. Each pass adds one slot until the
                            // hour reaches 24. For example, now 22:10 with a 30-minute transit
                            // gives 22:40, 23:00, 23:20, 23:40, 00:00. Slots after closing and
                            // before opening are skipped.
                            TakeAwaySendTimeEntity timeEntity = new TakeAwaySendTimeEntity();
                            // nextday_flag decides the dates below. With 0, slots before midnight
                            // are dated today and slots after it tomorrow. Any other value moves
                            // each date one day later.
                            timeEntity.nextDayFlag = activity.shopInfoBean.nextday_flag;
                            int minute_sub = 0;
                            if(isFirstTime){
                                // Example: a rounded time of 17:50 with a transit time of 20 gives
                                // 70 minutes, so the first slot is 18:10.
                                int minute = startTime_m + transitTime;
                                //第一次用配送时间
                                if (minute < 60) {//比如17:10配送20分钟，那第一个时间就是17:30
                                    startTime_m = minute;
                                } else if (minute >= 60) {
                                    startTime_m = minute - 60;
                                    startTime_h = startTime_h + 1;
                                }
                                isFirstTime = false;
                            }else{
                                //每次递增时间数
                                int increaseTime = 20;
                                minute_sub = startTime_m + increaseTime;
                                if (minute_sub < 60) {//比如17:10 配送20分钟，那第一个时间就是17:30，第二个就是17:50
                                    startTime_m = startTime_m + increaseTime;
                                } else if (minute_sub >= 60) {//比如17:45 配送20分钟，那第一个时间就是18:05，第二个就是18:25
                                    startTime_m = minute_sub - 60;
                                    startTime_h = startTime_h + 1;
                                }
                            }
                            // Skips a slot that falls after closing and before opening. The time
                            // has already advanced, so the loop still moves on. With hours of
                            // 22:00 to 04:00, a slot at 15:00 (900 minutes) lies between 240 and
                            // 1320 and is skipped.
                            if (startTime_h * 60 + startTime_m > toMinutes && startTime_h * 60 + startTime_m < fromMinutes) {
                                continue;
                            }
                            if (startTime_m == 0) {
                                // Hour 24 is midnight reached by stepping. It is written as 00:00
                                // and dated one day after the earlier slots. isNextDayOne marks
                                // only this exact midnight slot.
                                if (startTime_h == 24) {
                                    timeEntity.time = "00:00";
                                    if (activity.shopInfoBean.nextday_flag == 0) {
                                        timeEntity.date = DateUtils.getTomorrowDate();
                                    } else {
                                        timeEntity.date = DateUtils.getDayAfterTomorrowDate();
                                    }
                                    timeEntity.isNextDayOne = true;
                                    timeEntity.isNextDay = true;
                                } else {
                                    // Hours below 10 are padded in this branch, so nine o'clock is
                                    // written 09:00.
                                    if (startTime_h < 10) {
                                        timeEntity.time = "0" + startTime_h + ":00";
                                    } else {
                                        timeEntity.time = startTime_h + ":00";
                                    }
                                    if (activity.shopInfoBean.nextday_flag == 0) {
                                        timeEntity.date = DateUtils.getTodayDate();
                                    } else {
                                        timeEntity.date = DateUtils.getTomorrowDate();
                                    }
                                    timeEntity.isNextDay = false;
                                }
                                timeList.add(timeEntity);
                            } else {
                                // Minutes past midnight reached by stepping: 23:50 plus 20 gives
                                // 24:10, which is written 00:10 and dated a day later. It is the
                                // last slot of this loop because the hour is now 24.
                                if (startTime_h == 24) {
                                    if (startTime_m < 10) {
                                        timeEntity.time = "00:0" + startTime_m;
                                    } else {
                                        timeEntity.time = "00:" + startTime_m;
                                    }
                                    if (activity.shopInfoBean.nextday_flag == 0) {
                                        timeEntity.date = DateUtils.getTomorrowDate();
                                    } else {
                                        timeEntity.date = DateUtils.getDayAfterTomorrowDate();
                                    }
                                    timeEntity.isNextDay = true;
                                } else {
                                    if (startTime_h < 10) {
                                        if (startTime_m < 10) {
                                            timeEntity.time = "0" + startTime_h + ":0" + startTime_m;
                                        } else {
                                            timeEntity.time = "0" + startTime_h + ":" + startTime_m;
                                        }
                                    } else {
                                        if (startTime_m < 10) {
                                            timeEntity.time = startTime_h + ":0" + startTime_m;
                                        } else {
                                            timeEntity.time = startTime_h + ":" + startTime_m;
                                        }
                                    }
                                    if (activity.shopInfoBean.nextday_flag == 0) {
                                        timeEntity.date = DateUtils.getTodayDate();
                                    } else {
                                        timeEntity.date = DateUtils.getTomorrowDate();
                                    }
                                    timeEntity.isNextDay = false;
                                }
                                timeList.add(timeEntity);
                            }

                        }
                        if (!StringUtils.isBlank(from[0]) && !StringUtils.isBlank(to[0]) && Integer.valueOf(from[0]) > Integer.valueOf(to[0])) {
                            //算出0点到结束时间
                            startTime_h = 0;
                            // Slots after midnight run up to the closing time, all dated the
                            // following day. isFirstTime is already false and the minute carries
                            // over, so stepping continues at 20 minutes: 23:40, 00:00, 00:20.
                            while (startTime_h * 60 + startTime_m < toMinutes) {
                                TakeAwaySendTimeEntity timeEntity = new TakeAwaySendTimeEntity();
                                timeEntity.nextDayFlag = activity.shopInfoBean.nextday_flag;
                                int minute_sub = 0;
                                if(isFirstTime){
                                    int minute = startTime_m + transitTime;
                                    //第一次用配送时间
                                    if (minute < 60) {//比如17:10配送20分钟，那第一个时间就是17:30
                                        startTime_m = minute;
                                    } else if (minute >= 60) {
                                        startTime_m = minute - 60;
                                        startTime_h = startTime_h + 1;
                                    }
                                    isFirstTime = false;
                                }else{
                                    //每次递增时间数
                                    int increaseTime = 20;
                                    minute_sub = startTime_m + increaseTime;
                                    if (minute_sub < 60) {//比如17:10 配送20分钟，那第一个时间就是17:30，第二个就是17:50
                                        startTime_m = startTime_m + increaseTime;
                                    } else if (minute_sub >= 60) {//比如17:45 配送20分钟，那第一个时间就是18:05，第二个就是18:25
                                        startTime_m = minute_sub - 60;
                                        startTime_h = startTime_h + 1;
                                    }
                                }
                                // A slot exactly at closing is kept. With toMinutes 240, stepping
                                // from 03:40 gives 04:00, which is not past 240 and is added. The
                                // next pass then ends because 240 is no longer below 240.
                                if (startTime_h * 60 + startTime_m > toMinutes) {
                                    break;
                                }
                                // Every slot in this loop is after midnight, so each is flagged
                                // isNextDay. It is dated tomorrow when nextday_flag is 0 and the
                                // day after otherwise.
                                if (startTime_m == 0) {
                                    if (startTime_h < 10) {
                                        timeEntity.time = "0" + startTime_h + ":00";
                                    } else {
                                        timeEntity.time = startTime_h + ":00";

                                    }
                                    if (activity.shopInfoBean.nextday_flag == 0) {
                                        timeEntity.date = DateUtils.getTomorrowDate();
                                    } else {
                                        timeEntity.date = DateUtils.getDayAfterTomorrowDate();
                                    }
                                    timeEntity.isNextDay = true;
                                } else {
                                    if (startTime_h < 10) {
                                        if (startTime_m < 10) {
                                            timeEntity.time = "0" + startTime_h + ":0" + startTime_m;
                                        } else {
                                            timeEntity.time = "0" + startTime_h + ":" + startTime_m;
                                        }
                                    } else {
                                        if (startTime_m < 10) {
                                            timeEntity.time = startTime_h + ":0" + startTime_m;
                                        } else {
                                            timeEntity.time = startTime_h + ":" + startTime_m;
                                        }
                                    }
                                    if (activity.shopInfoBean.nextday_flag == 0) {
                                        timeEntity.date = DateUtils.getTomorrowDate();
                                    } else {
                                        timeEntity.date = DateUtils.getDayAfterTomorrowDate();
                                    }
                                    timeEntity.isNextDay = true;
                                }
                                timeList.add(timeEntity);
                            }
                        }

                    } else {
                        // This is the same-day case. If the rounded time is already at or past the
                        // closing time, no slots are made. Slots before opening are skipped.
                        while (startTime_h * 60 + startTime_m < toMinutes) {
                            TakeAwaySendTimeEntity timeEntity = new TakeAwaySendTimeEntity();
                            timeEntity.nextDayFlag = activity.shopInfoBean.nextday_flag;
                            if(isFirstTime){
                                int minute = startTime_m + transitTime;
                                //第一次用配送时间
                                if (minute < 60) {//比如17:10配送20分钟，那第一个时间就是17:30
                                    startTime_m = minute;
                                } else if (minute >= 60) {
                                    startTime_m = minute - 60;
                                    startTime_h = startTime_h + 1;
                                }
                                isFirstTime = false;
                            }else{
                                //每次递增时间数
                                int increaseTime = 20;
                                int minute_sub = startTime_m + increaseTime;
                                if (minute_sub < 60) {//比如17:10 配送20分钟，那第一个时间就是17:30，第二个就是17:50
                                    startTime_m = startTime_m + increaseTime;
                                } else if (minute_sub >= 60) {//比如17:45 配送20分钟，那第一个时间就是18:05，第二个就是18:25
                                    startTime_m = minute_sub - 60;
                                    startTime_h = startTime_h + 1;
                                }
                            }
                            // A slot past closing ends the list. A slot before opening is dropped,
                            // but the time has already moved on. Example: now 08:00, transit 20,
                            // opening 09:00. The slots 08:20 and 08:40 are dropped, and 09:00 is
                            // the first kept, because a slot equal to fromMinutes is not below it.
                            if (startTime_h * 60 + startTime_m > toMinutes) {
                                break;
                            } else if (startTime_h * 60 + startTime_m < fromMinutes) {
                                continue;
                            }
                            // Hours are not padded in this branch, so 9:05 is written "9:05". The
                            // rest filter below strips the colon and compares numbers, so it reads
                            // 905 whether or not the hour is padded.
                            if (startTime_m < 10) {
                                timeEntity.time = startTime_h + ":0" + startTime_m;
                                if (activity.shopInfoBean.nextday_flag == 0) {
                                    timeEntity.date = DateUtils.getTodayDate();
                                } else {
                                    timeEntity.date = DateUtils.getTomorrowDate();
                                }
                                timeEntity.isNextDay = false;
                            } else {
                                timeEntity.time = startTime_h + ":" + startTime_m;
                                if (activity.shopInfoBean.nextday_flag == 0) {
                                    timeEntity.date = DateUtils.getTodayDate();
                                } else {
                                    timeEntity.date = DateUtils.getTomorrowDate();
                                }
                                timeEntity.isNextDay = false;
                            }
                            timeList.add(timeEntity);
                        }
                    }
                }
            }

            //过滤休息时间
            if (timeList != null && timeList.size() > 0 && !StringUtils.isBlank(activity.shopInfoBean.rest_from) && !StringUtils.isBlank(activity.shopInfoBean.rest_to)) {
                // Rest times become numbers by dropping the colon, so 14:00 becomes 1400. These
                // two parses sit outside the try, so a non-numeric rest time throws out of
                // doInBackground.
                int from_time = Integer.parseInt(activity.shopInfoBean.rest_from.replace(":", ""));
                int to_time = Integer.parseInt(activity.shopInfoBean.rest_to.replace(":", ""));
                try {
                    for (int i = 0; i < timeList.size(); i++) {
                        // A slot time becomes a number the same way, so "13:40" becomes 1340 and
                        // "00:00" becomes 0.
                        int nowtime = Integer.parseInt(timeList.get(i).time.replaceAll(":", "").replaceAll(" ", "").trim());
                        // Keeps the slots outside the rest period. When rest_from is before
                        // rest_to, as in 14:00 to 16:00, 13:40 and 16:00 are kept while 14:00 and
                        // 15:40 are dropped. When the rest period crosses midnight, as in 22:00 to
                        // 02:00, only slots from 02:00 up to 21:59 are kept. Equal rest_from and
                        // rest_to values match neither test, so every slot is dropped.
                        if ((from_time < to_time && (from_time > nowtime || to_time <= nowtime)) || (from_time > to_time && from_time > nowtime && to_time <= nowtime)) {
                            tmpTimeList.add(timeList.get(i));
                        }
                    }
                } catch (NumberFormatException e) {
                    // A slot time that does not parse ends the loop. Slots kept before it stay in
                    // the result, and the rest are dropped.
                    LogUtils.d("conversion type error! maybe not intenger type");
                }
            } else {
                // Without a complete rest period, every slot is kept.
                tmpTimeList.addAll(timeList);
            }
        } else {
            tmpTimeList = null;
        }
        return tmpTimeList;
    }

    @Override
    protected void onPostExecute(List<TakeAwaySendTimeEntity> tmpTimeList) {
        super.onPostExecute(tmpTimeList);
        // A null or empty list leaves the activity untouched and builds no dialog.
        if(tmpTimeList != null && tmpTimeList.size() > 0){
            // The first slot, which is the earliest, becomes the default choice until the user
            // picks another in the dialog.
            activity.sendTimeEntity = tmpTimeList.get(0);
            //匹配运费
            if (activity.shopInfoBean != null && activity.shopInfoBean.send_fee != null && activity.shopInfoBean.send_fee.size() > 0) {
                // When the shop has time-based send_fee entries, the fee comes from matchSendTime
                // for the slot's time. Otherwise the flat shipping_fee applies.
                activity.shippingFeeMoney = activity.matchSendTime(activity.sendTimeEntity.time);
            } else {
                activity.shippingFeeMoney = activity.shopInfoBean.shipping_fee;
            }

            // With nextday_flag 0, the label shows the first slot as immediate delivery, with its
            // time and the fee formatted by PriceUtils. Otherwise setSendTimeFee gets a day word
            // chosen by the slot's isNextDay.
            if (activity.shopInfoBean.nextday_flag == 0) {
                activity.transportTimeTv.setText("立即送达(大约"+activity.sendTimeEntity.time+"送到)运费"+ PriceUtils.format(activity.shippingFeeMoney+"")+"元");
            } else {
                if (activity.sendTimeEntity.isNextDay) {
                    activity.setSendTimeFee("大约后天",activity.sendTimeEntity);
                } else {
                    activity.setSendTimeFee("大约明天",activity.sendTimeEntity);
                }
            }
            activity.matchSendTime(activity.sendTimeEntity.time);
            //给初始值赋值
            activity.setTimeEndInitView();
            // The dialog gets the full filtered list. Its selection callback holds this task and
            // reaches the activity through the task's activity field to update the choice.
            activity.timeDialog = new SendTimeDialog(activity,tmpTimeList, 1, activity.shopInfoBean);
            activity.timeDialog.setOnSendTimeSelectListener(new SendTimeSelectCallback(this));
        }
    }
}
