/*
 * Holds one block of a page: descriptive fields such as title, type, id and image around an
 * ArrayList of IndexItem entries. Click statistics for the block go through onStat, which picks
 * the index or find reporter in UStatisticsUtil from the page name. The nested Block class wraps a
 * list of such blocks so a whole set can be carried as one object.
 */
package com.gm88.v2.bean;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.BnBaseInfo;
import com.gm88.game.utils.UStatisticsUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexBlock extends BnBaseInfo implements Stat,Serializable {

	private String title;
	private String type;
	private ArrayList<IndexItem> data;
	private String block_id;
	private String image;
	/**
	 * Starts as "1", so a block whose if_show is never set keeps that value, while the other
	 * String fields start null.
	 */
	private String if_show = "1";
	private String stat_url;
	private String block_cate_id;
	private int activity_cnt;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<IndexItem> getData() {
		return data;
	}

	public void setData(ArrayList<IndexItem> data) {
		this.data = data;
	}

	public String getBlock_id() {
		return block_id;
	}

	public void setBlock_id(String block_id) {
		this.block_id = block_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIf_show() {
		return if_show;
	}

	public void setIf_show(String if_show) {
		this.if_show = if_show;
	}

	public String getStat_url() {
		return stat_url;
	}

	public void setStat_url(String stat_url) {
		this.stat_url = stat_url;
	}


	public String getBlock_cate_id() {
		return block_cate_id;
	}

	public void setBlock_cate_id(String block_cate_id) {
		this.block_cate_id = block_cate_id;
	}

	@Override
	public String toString() {
		return "IndexBlock{" +
				"title='" + title + '\'' +
				", type='" + type + '\'' +
				", block_id='" + block_id + '\'' +
				", data=" + data +
				'}';
	}

	/**活动的条目数*/
	public int getActivity_cnt() {
		return activity_cnt;
	}

	public void setActivity_cnt(int activity_cnt) {
		this.activity_cnt = activity_cnt;
	}

	@Override
	public void onStat(IndexBlock model, int currentSelect, int pos, String pageName) {
		if (pageName.equals("INDEX")) {
			UStatisticsUtil.onEventWhenClickInIndex(SampleApplicationLike.getApplicationContent(), model, currentSelect, pos);
		} else {
			UStatisticsUtil.onEventWhenClickInFind(SampleApplicationLike.getApplicationContent(), model, currentSelect, pos);
		}
	}


	public static class Block {
		private ArrayList<IndexBlock> block;

		/**
		 * Starts with an empty list, so getBlock does not return null unless setBlock is given
		 * null.
		 */
		public Block() {
			block = new ArrayList<IndexBlock>();
		}

		@Override
		public String toString() {
			return "Block{" +
					"block=" + block +
					'}';
		}

		public ArrayList<IndexBlock> getBlock() {
			return block;
		}

		public void setBlock(ArrayList<IndexBlock> block) {
			this.block = block;
		}
	}

}
