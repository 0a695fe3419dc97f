/*
 * Holds the dry-fitness list result: a total count and a list of entries. Each entry carries an
 * image address, a details text, a view count and other fields. AdapterDryCargo shows each entry's
 * image, details and viewCounts, and its updateItem swaps in a changed entry. Every field has a
 * plain getter and setter with no checks, except createTime and updateTime, which have getters
 * only.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import java.util.List;

public class BeanHomeDryFitness
{
	
	private int total;
	/**
	 * Null until setDHealthBrowses is called; the getter hands back this same list reference.
	 */
	private List<DHealthBrowsesEntity> dHealthBrowses;
	
	public void setTotal(int total)
	{
		this.total = total;
	}
	
	public void setDHealthBrowses(List<DHealthBrowsesEntity> dHealthBrowses)
	{
		this.dHealthBrowses = dHealthBrowses;
	}
	
	public int getTotal()
	{
		return total;
	}
	
	public List<DHealthBrowsesEntity> getDHealthBrowses()
	{
		return dHealthBrowses;
	}
	
	public static class DHealthBrowsesEntity
	{
		
		private String image;
		private String createTime;
		private String details;
		private int viewCounts;
		private String url;
		private String name;
		private int sortId;
		private int display;
		private int id;
		private String updateTime;
		private int type;
		private int channel;
		
		/**
		 * These two fields have no setters in this class, so none of its methods ever fills them.
		 */
		public String getUpdateTime(){return updateTime;}
		public String getCreateTime(){return createTime;}
		
		public void setViewCounts(int viewCounts)
		{
			this.viewCounts = viewCounts;
		}
		
		public void setUrl(String url)
		{
			this.url = url;
		}
		
		public void setDetails(String details)
		{
			this.details = details;
		}
		
		public void setImage(String image)
		{
			this.image = image;
		}
		
		public void setSortId(int sortId)
		{
			this.sortId = sortId;
		}
		
		
		public void setDisplay(int display)
		{
			this.display = display;
		}
		
		public void setName(String name)
		{
			this.name = name;
		}
		
		public void setId(int id)
		{
			this.id = id;
		}
		
		
		
		
		public void setType(int type)
		{
			this.type = type;
		}
		
		public void setChannel(int channel)
		{
			this.channel = channel;
		}
		
		public int getViewCounts()
		{
			return viewCounts;
		}
		
		public String getUrl()
		{
			return url;
		}
		
		public String getDetails()
		{
			return details;
		}
		
		public String getImage()
		{
			return image;
		}
		
		public int getSortId()
		{
			return sortId;
		}
		
	
		
		public int getDisplay()
		{
			return display;
		}
		
		public String getName()
		{
			return name;
		}
		
		public int getId()
		{
			return id;
		}
		
	
		
		public int getType()
		{
			return type;
		}
		
		public int getChannel()
		{
			return channel;
		}
	}
}
