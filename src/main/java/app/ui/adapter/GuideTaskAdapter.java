/*
 * Shows a task list. Each row has an icon from GuideTaskModel's config keyed by task id, the
 * task's nameZH, its coin reward and a status-dependent button. Each button gets a
 * GuideTaskClickListener bound to its task; on click it hands the task to the GuideTaskCallback
 * set through setListener, which is read at click time. setTasks swaps the list reference and
 * redraws.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.GuideTaskModel;
import com.selviren.yoyo.record.server.GuideTaskListRecord;

import java.util.List;

/**
 * 新手任务列表
 */
public class GuideTaskAdapter extends BaseAdapter {
    private Context context;
    private List<GuideTaskListRecord.GuideTaskRecord> tasks;

    /**
     * Package-private so GuideTaskClickListener can read it on click. It may stay null, in which
     * case clicks do nothing.
     */
    GuideTaskCallback listener;

    public GuideTaskAdapter(Context context, List<GuideTaskListRecord.GuideTaskRecord> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setListener(GuideTaskCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the reference without copying. The list must not be null, because getCount calls
     * size on it.
     */
    public void setTasks(List<GuideTaskListRecord.GuideTaskRecord> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor and setTasks must supply a non-null list, since size is called directly.
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomCardHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_task_entry, null);
            holder = new RoomCardHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.list_task_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.list_task_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.list_task_status);
            holder.levelView = (TextView) convertView.findViewById(R.id.list_task_lvl);
            holder.countView = (TextView) convertView.findViewById(R.id.list_task_reward);
            convertView.setTag(holder);
        } else {
            holder = (RoomCardHolder) convertView.getTag();
        }

        GuideTaskListRecord.GuideTaskRecord task = tasks.get(position);
        // Tasks without a config entry get no icon. Clearing it matters because a recycled row may
        // still show another task's icon.
        if(GuideTaskModel.guideTaskConfigList.containsKey(task.id)) {
            holder.avatarView.setImageResource(GuideTaskModel.guideTaskConfigList.get(task.id).iconResId);
        } else {
            holder.avatarView.setImageDrawable(null);
        }
        holder.nameView.setText(task.nameZH);
        // Only a coin award is shown; for example, {coin=50} gives +50. A null map or one without
        // a coin key leaves the text empty.
        if(task.award != null && task.award.containsKey("coin")) {
            holder.levelView.setText("+" + task.award.get("coin"));
        } else {
            holder.levelView.setText("");
        }

        //  0未完成，1已完成
        if(task.status == 0) {
            holder.countView.setBackgroundResource(R.drawable.sp_btn_yello);
            holder.countView.setTextColor(Color.WHITE);
            holder.countView.setText("去完成");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.button_text_gray));
            holder.statusView.setText("未完成");
        } else if(task.status == 1) {
            holder.countView.setBackgroundResource(R.drawable.sp_btn_gray);
            holder.countView.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.countView.setText("领取");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.statusView.setText("已完成");
        }

        // A new listener is attached on every bind and captures this row's task, so a recycled
        // button always reports the task it now shows.
        holder.countView.setOnClickListener(new GuideTaskClickListener(this, task));

        return convertView;
    }

}
