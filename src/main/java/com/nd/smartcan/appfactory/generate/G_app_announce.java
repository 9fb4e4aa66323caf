/*
 * Builds, on each call, a new nested map of component entries: a root LinkedHashMap with a
 * "native" list and then a "local-h5" list, each list holding one LinkedHashMap per entry. A Stack
 * tracks nesting depth as the tree is built. Each container is pushed when it is created. The
 * local variables map and list are re-read from the top of the stack before each write. Each
 * container is popped when it is finished, so only the root is left when the method returns. Every
 * container is a LinkedHashMap or ArrayList, so keys and entries keep the order in which they are
 * written here.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Provides the map through the IJsonMapCreator contract. The class has no fields, so each
 * createMap call is independent and builds every map and list it returns from scratch.
 */
public class G_app_announce  implements IJsonMapCreator {
	/**
	 * The constructor sets no state. Boolean.FALSE is a field read that is unboxed at run time,
	 * not a constant expression, so the guarded block and its class literal stay part of the
	 * constructor even though the condition is false on every call.
	 */
	public G_app_announce() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a root map with exactly two keys, "native" then "local-h5". Each "native" entry has
	 * a "component" map holding "namespace" and "name", plus some of "android", "ios" and "type".
	 * Each "local-h5" entry has "host", "version" and "component". The stack holds plain Object,
	 * and every peek is cast back to Map or ArrayList according to what was last pushed, which is
	 * why the unchecked and raw-type warnings are suppressed.
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Map<String, Object> createMap() {
		// The top of this stack is always the container currently being filled. Pushes and pops
		// must stay paired. An extra or missing pop makes a later peek return a container of the
		// wrong kind, and the cast to Map or ArrayList then throws ClassCastException.
		Stack<Object> stack = new Stack<Object>();
		// value holds each newly created child container between its creation and its attachment
		// to the parent. map and list are aliases for whichever container is on top of the stack,
		// refreshed by peek after every push and pop.
		Object value = null;
		Map map;
		ArrayList<Object> list;
		
		// The root capacity of 2 matches its two keys. The root is pushed first and stays at the
		// bottom of the stack for the whole method, which is what lets the final peek return it.
		map = new LinkedHashMap(2); stack.push(map);
		// Peeking right after the push returns the object just created. This read-after-push step
		// repeats before every group of writes, so the variables follow the top of the stack
		// rather than whatever they referenced earlier.
		map = (Map)stack.peek();
			// The initial capacity of 78 equals the number of entry blocks added below, from
			// elearning-h5 through the last one. Adding more blocks only makes the list grow past
			// that hint; nothing fails.
			value = new ArrayList<Object>(78); stack.push(value);
			// The list is attached to the root before it is filled. The root keeps the reference,
			// so every later add on this list is visible under "native" without another put.
			map.put("native", value);
			list = (ArrayList<Object>)stack.peek();
			
				// Each entry block creates the entry map, pushes it and appends it to the list in
				// one statement, so the order of these blocks fixes each entry's position in
				// "native". Here the capacity of 3 matches the keys component, android and ios.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					// The nested component map is pushed above its entry and attached under
					// "component" before its fields are set. Because it is put first, "component"
					// comes first in the entry's iteration order.
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-h5");
					// This pop must come before the platform keys are written. Without it, the
					// next peek would still return the component map, and "android" and "ios"
					// would be written inside it instead of the entry.
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.elearning.h5container.H5ContainerComponent");
					map.put("ios", "ELearningH5Component");
				// Removing the entry map leaves the native list on top. The cast back to ArrayList
				// on the next line succeeds only because this block made exactly two pops for its
				// two pushes. For example, dropping the pop at the component level would leave the
				// entry map on top, and the cast would throw.
				stack.pop();
				// list is reassigned to the ArrayList it already referenced. Because every block
				// re-reads it, each block is self-contained, and one can be moved or removed
				// without tracking which variable is current.
				list = (ArrayList<Object>)stack.peek();
				
				// The capacity passed to each LinkedHashMap is only a sizing hint. A block given
				// more keys than its capacity still works because the map grows; the values here
				// simply match each entry's key count.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "ele-subscription");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");
					map.put("ios", "EleSubscriptionComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// The namespace is written separately for each entry and differs between blocks,
				// here com.nd.sdp instead of com.nd.sdp.component. Neither field is derived from
				// the other.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp");
					map.put("name", "uc_component");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.uc.UcComponent");
					map.put("ios", "UCComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "e101-collection");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.ele.collection.EleCollectionComponent");
					map.put("ios", "elearn_collectionComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "collection");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.module_collections.CollectionsComponent");
					map.put("ios", "CollectionComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "ele-note");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.ele.android.note.NoteComponent");
					map.put("ios", "ENTNoteComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "news");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.social.component.news.NewsComponent");
					map.put("ios", "NewsComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// Capacity 4 marks an entry with a fourth key: "type" set to "library", written
				// after both platform keys. The resulting key order is component, android, ios,
				// type.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "rnuiv");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.sdp.rnuivbase.RnUIVComponent");
					map.put("ios", "rn_uiv_Component");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "ele-compulsory-learning-business");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
					map.put("ios", "ElearningMyTask_Componment");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This entry stores "android" and "type" but no "ios" key at all, so a lookup of
				// "ios" on this map returns null. Its capacity of 3 still matches the three keys
				// it holds.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.android.org.server.adapter");
					map.put("name", "orgserveradapter");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.cq.commonres.UserAdapterComponent");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-businesscourse");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.lesson.ELessonComponent");
					map.put("ios", "ELearningNewCourseComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// Capacity 2: this entry has only "component" and "ios". The "android" key is
				// missing here, which differs from later entries that store "android" with an
				// empty string.
				map = new LinkedHashMap(2); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "oldorganizationcomponent");
					stack.pop();
					map = (Map)stack.peek();
					map.put("ios", "OrgTreeForUCSDK");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "appbox");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");
					map.put("ios", "AppBoxComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "custom-form");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "nd.sdp.elearning.autoform.TheComponent");
					map.put("ios", "custom_form_iOS");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// Another two-key entry, with "ios" and without "android". Its namespace is
				// com.nd.social, so entries that omit the same platform key do not share a
				// namespace.
				map = new LinkedHashMap(2); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "lbs-share-location");
					stack.pop();
					map = (Map)stack.peek();
					map.put("ios", "LBSShareLocationComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.oa");
					map.put("name", "user_feedback");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.sdp.userfeedback.UserFeedbackComponent");
					map.put("ios", "UserFeedbackComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This entry holds only "component" and "android": no "ios" and no "type", hence
				// capacity 2. It is the two-key counterpart of the ios-only entries.
				map = new LinkedHashMap(2); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component.im");
					map.put("name", "im-coresdk");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.coresdk.component.IMCoreComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "socialShare");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.socialshare.config.ShareComponent");
					map.put("ios", "SocialShareComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This entry has "android" and "type" with no "ios" key, the same shape as
				// orgserveradapter above. Capacity 3 covers component, android and type.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "mypagesdk");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.pagesdk.MypageSdkComponent");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "lottery");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
					map.put("ios", "LotteryComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.smartcan.appfactory");
					map.put("name", "main_component");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.component.MainComponent");
					map.put("ios", "APFMainComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.elearning");
					map.put("name", "exam-center");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
					map.put("ios", "elearn_assessmentComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "ele-my-study");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
					map.put("ios", "Elearn_my_studyComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "flower");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.flower.FlowerComponent");
					map.put("ios", "SendFlowerComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This is another android-plus-type entry without "ios". A consumer that iterates
				// entries must handle a missing "ios" key here as well as in the ios-only cases.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "cmtirt-sdk");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.cmtirt.CmtirtSdkComponent");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component.elsearch");
					map.put("name", "ele-search");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.ele.android.search.EleSearchComponent");
					map.put("ios", "ElearningSearchComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "vote");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.voteui.VoteComponent");
					map.put("ios", "VoteComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// The android values are dotted class names stored as plain strings. This method
				// never loads or checks them, so a misspelled name would only surface wherever the
				// map is read.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social3");
					map.put("name", "orgs");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.social3.org.internal.OrgComponent");
					map.put("ios", "OrgComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.appfactory");
					map.put("name", "jssdk");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
					map.put("ios", "APFJavascriptSDKComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.hy.android.video");
					map.put("name", "video");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");
					map.put("ios", "ElearnVideoComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.pbl");
					map.put("name", "pblcomponent");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");
					map.put("ios", "pbl_component");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "ele-certificate");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
					map.put("ios", "Elearn_Certificate_Component");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This entry has "component" and "ios" only, with capacity 2 and no "android" key,
				// the same shape as oldorganizationcomponent and lbs-share-location.
				map = new LinkedHashMap(2); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "video-player-sdk");
					stack.pop();
					map = (Map)stack.peek();
					map.put("ios", "ELMediaSDKComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-barrier");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");
					map.put("ios", "ELBR_Component");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "notice");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.social.component.notice.NoticeComponent");
					map.put("ios", "NoticeComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "im");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");
					map.put("ios", "IMSComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// "android" is present with an empty string, so containsKey("android") is true for
				// this entry, unlike entries that omit the key. "type" is still written last,
				// after both platform keys.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "imagepicker");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "");
					map.put("ios", "MUIPhotoSelector");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This entry also stores an empty "android" value but has no "type", so it has
				// three keys and capacity 3.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "im-orgtree-plugin");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "");
					map.put("ios", "OrgTreeComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This entry is a library entry with both platform values filled, giving the four
				// keys component, android, ios and type in that order.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "userinfo-view-single-app");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
					map.put("ios", "UserViewGroupComponent");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This entry combines an empty "android" value with "type" set to "library", so it
				// holds four keys although only "ios" carries a non-empty name.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "muitiplephoto");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "");
					map.put("ios", "MUIPhotosBridge");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// Here the empty string is on "ios", not "android". This is the only entry in the
				// native list whose "ios" value is empty.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "crashreport");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.component.crashreport.library.component.CrashReportComponent");
					map.put("ios", "");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearn-enroll");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.enroll.EnrollComponent");
					map.put("ios", "ElearnEnroll2Component");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This library entry has both platform values set and the four-key shape, so its
				// capacity is 4.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "aggregationsearchcomponent");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
					map.put("ios", "AggregateSearchComponent");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// The empty "android" value with a non-empty "ios" repeats the shape of
				// im-orgtree-plugin, with three keys and no "type".
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "messageadetectionplugin");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "");
					map.put("ios", "messageAnimationComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "payment");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.ndpayment.NdPaymentComponent");
					map.put("ios", "NDPaymentComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-share");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.share.ShareComponent");
					map.put("ios", "elearn_interactComponment");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-configs");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.configs.ConfigsComponent");
					map.put("ios", "ElearningConfigManager");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.pbl");
					map.put("name", "pblrankinglist");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.ranking.RankingComponent");
					map.put("ios", "PBL_RankingList");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "e-exercise-course");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.ele.exercise.sdp.EleExerciseComponent");
					map.put("ios", "Elearn_ExerciseCourse_Component");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp");
					map.put("name", "data_analysis_component");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.module.dataanalytics.DataAnalyticsComponent");
					map.put("ios", "DAComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This is a third three-key entry with an empty "android" string. Its key set is
				// the same as full entries, so only the value tells them apart.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "catalogservice");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "");
					map.put("ios", "CACCatalogComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "groupshareplug-in");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.anroid.im.groupshare.component.GroupShareComponent");
					map.put("ios", "GroupShareComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp");
					map.put("name", "common_skin_component");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.common.res.CommonResComponent");
					map.put("ios", "CommonSkinComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.library");
					map.put("name", "cscom");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.cs.CsComponent");
					map.put("ios", "CSComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-exam-player");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
					map.put("ios", "Elearning_EXPComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.hy.android");
					map.put("name", "reader");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.reader.biz.ReaderComponent");
					map.put("ios", "ElearnDocumentComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This library entry has both platform keys and its capacity is 4. Its namespace
				// com.nd.social.component appears on no other entry in this list.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social.component");
					map.put("name", "address-manage");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.addressmanager.AddressManageComponent");
					map.put("ios", "AddressManageComponent");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "activity");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdf.activityui.ActiveComponent");
					map.put("ios", "ActivityComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component.cloudatlas");
					map.put("name", "cloud-atlas-component-bussiness");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
					map.put("ios", "CloudAltasComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "ele-qa");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.sdp.qa.SdkComponent");
					map.put("ios", "Elearn_QAComponment");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This is another four-key library entry. Its namespace and name share the same
				// text, which the method allows because it never compares or checks them.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.sensitivewordfilter");
					map.put("name", "sensitivewordfilter");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.censorsdk.CensorComponent");
					map.put("ios", "sensitiveWordFilterManager");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "mix-gateway-biz");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
					map.put("ios", "MixGatewaySDKComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-course");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.course.CourseComponent");
					map.put("ios", "ElearnCourse2Component");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "qr-code");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.qrcode.module.QRCodeComponent");
					map.put("ios", "QRCodeComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.elearning");
					map.put("name", "train");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
					map.put("ios", "elearn_traincertComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "greenhandguide");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.guide.GuideComponent");
					map.put("ios", "GreenHandGuideComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "lbs");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.social.lbs.component.LbsCompontent");
					map.put("ios", "LBSComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "backpack");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");
					map.put("ios", "BackpackComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.hy");
					map.put("name", "e-exam");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.hy.android.ele.exam.ExamComponent");
					map.put("ios", "elearn_examComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "forum");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.forum.ForumComponent");
					map.put("ios", "ForumComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "wallet");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.star.wallet.base.WalletComponent");
					map.put("ios", "WalletComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "elearning-feedback-comp");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "nd.sdp.elearning.feedback.TheComponent");
					map.put("ios", "elearning_feedback_ios");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This is the last library entry in the native list and follows the same
				// component, android, ios, type order.
				map = new LinkedHashMap(4); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "rbaccmp");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.social.rbac.RBACComponent");
					map.put("ios", "RbacComponent");
					map.put("type", "library");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "socialshop");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.android.store.StoreComponent");
					map.put("ios", "SocialShopComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "ele-resources-activity");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
					map.put("ios", "ELEResourcesAcivityComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "appsetting");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.setting.guide.SettingComponent");
					map.put("ios", "AppSettingComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.inviting");
					map.put("name", "nd-inviting-component");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.inviting.InvitingComponent");
					map.put("ios", "invitingComponent");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// This is the last native block. After its two pops the native list is back on
				// top, which the closing pop below relies on to reach the root.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.hy");
					map.put("name", "elearning");
					stack.pop();
					map = (Map)stack.peek();
					map.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");
					map.put("ios", "ELMUCComplexTab");
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
			
			// This pop removes the native list from the stack, leaving the root on top. map is
			// then pointed back at the root, so the next put goes into the root and not into the
			// last entry map it still referenced.
			value = stack.pop();
			map = (Map)stack.peek();

			// The second top-level list has capacity 2, matching its two entries. It is pushed and
			// attached under "local-h5", which the root's LinkedHashMap keeps after "native".
			value = new ArrayList(2); stack.push(value);
			map.put("local-h5", value);
			list = (ArrayList<Object>)stack.peek();
			
				// local-h5 entries have a different shape. "host" and "version" are written before
				// the component map is created, so they come before "component" in iteration
				// order, the reverse of native entries. Capacity 3 matches these three keys.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					map.put("host", "");
					// The version is stored as a String exactly as written. This method does not
					// parse or compare it.
					map.put("version", "3.3.6");
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.social");
					map.put("name", "voting");
					stack.pop();
					// After the component map is popped, the entry is peeked again but nothing
					// more is written to it. The pop that follows removes the entry, so this
					// block, like every other, pops exactly what it pushed.
					map = (Map)stack.peek();
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
				
				// The second local-h5 entry repeats the host, version, component order, with its
				// own version string and a component in the com.nd.sdp.component namespace.
				map = new LinkedHashMap(3); stack.push(map); list.add(map);
				map = (Map)stack.peek();
					map.put("host", "");
					map.put("version", "1.55.4");
					value = new LinkedHashMap(2); stack.push(value); map.put("component", value);
					map = (Map)stack.peek();
					map.put("namespace", "com.nd.sdp.component");
					map.put("name", "model-app");
					stack.pop();
					map = (Map)stack.peek();
				stack.pop();
				list = (ArrayList<Object>)stack.peek();
			
			// This pop removes the local-h5 list, leaving only the root on the stack. Peeking then
			// sets map to the root map for the return.
			value = stack.pop();
			map = (Map)stack.peek();
		
		// The returned root and every map and list inside it were created during this call. A
		// caller can change the result without affecting later calls, which rebuild the whole
		// structure.
		return map;
	}
}
