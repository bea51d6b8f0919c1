/*
 * Models a discovery news response: a status flag and message plus an optional list of tag
 * sections, each holding optional articles, calendar entries and child tags. Only the nested
 * classes are Parcelable, so a section can be parcelled on its own but the wrapper cannot.
 */
package com.ixneren.dxkt.modules.discovery.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

data class DiscoveryNewsListBean (

	val data : List<Data>?,
	val message : String,
	val status : Boolean
){
	@Parcelize
        data class Data (
		val abbreviation : String,
		val articles : List<Article>?,
		val calendar : List<Calendar>?,
		val childs : List<Child>?,
		val name : String,
		val sortby : String,
		val tag_id : String
	) :Parcelable{
		/**
		 * Image fields other than big_ids are nullable, so readers must handle an article with no
		 * images.
		 */
		@Parcelize
                data class Article (
			val article_id : String,
			val article_subtitle : String,
			val article_title : String,
			val big_ids : String,
			val big_img : String?,
			val catid : String,
			val content_imgs : List<String>?,
			val ctime : String,
			val hits : String,
			val tag_name : String,
			val utime : String
		) :Parcelable
		/**
		 * Inside this class, the List<Data> parameter resolves to the nested Calendar.Data below,
		 * not the outer section Data.
		 */
		@Parcelize
                data class Calendar (

				val active_index : Int,
				val countdown_date : String,
				val data : List<Data>,
				val nav_name : String
		) :Parcelable{
			@Parcelize
                        data class Data (
				val date : String,
				val is_active : Int,
				val title : String
			) :Parcelable
		}
		/**
		 * Same fields as a section without its lists; here abbreviation may be null.
		 */
		@Parcelize
                data class Child (
				val abbreviation : String?,
				val name : String,
				val sortby : String,
				val tag_id : String
		):Parcelable
	}
}
