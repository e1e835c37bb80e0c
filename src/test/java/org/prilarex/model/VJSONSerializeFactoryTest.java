/*
 * Checks the JSON serialize factory by a round trip of a request whose arguments are an int, a
 * float, a boolean, a string with a line break and a list of nested classroom models. It then
 * serializes the result again and compares the strings. A second test writes a 10000-element
 * classroom list through Java object streams and reads it back, checking the count and the last
 * element.
 */
package org.prilarex.model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WTeacher;

public class VJSONSerializeFactoryTest {
	@Test
	public void modelWrittenAndReadBackKeepsFieldsNestedModelsAndLists() {
		WTeacher teacher = new WTeacher();
		teacher.setId(3);
		// The quotes and the slash must survive JSON escaping.
		teacher.setName("王\"老师\"/数学");
		WClassroom room = new WClassroom();
		// 12345678901 is above the int maximum 2147483647, so a long read back as an int would
		// change it.
		room.setId(12345678901L);
		room.setParticipatorLimit(5);
		room.setTeacher(teacher);
		WClassroomList list = new WClassroomList();
		list.add(room);
		// An untouched classroom is kept as the second element; the count of 2 checks it is not
		// dropped.
		list.add(new WClassroom());
		VReqData req = VCommUtil.createReqData(5010, new VArgsBuilder().add(7).add(2.5f).add(true).add("第\n二").add(list), null);

		VJSONSerializeFactory factory = VJSONSerializeFactory.getInstance();
		String json = factory.serialize(req);
		VReqData back = factory.deserialize(json, new VReqData());

		assertEquals(5010, back.getProtocol());
		assertEquals(req.getTag(), back.getTag());
		VArgsModel args = back.getArgs();
		// Arguments come back by position, 0 to 4, in the order they were added.
		assertEquals(7, args.getInt(0));
		assertEquals(2.5f, args.getFloat(1), 0);
		assertEquals(true, args.getBoolean(2));
		assertEquals("第\n二", args.getString(3));
		WClassroomList backList = args.getModel(4, new WClassroomList());
		assertEquals(2, backList.getValues().size());
		WClassroom backRoom = backList.get(0);
		assertEquals(12345678901L, backRoom.getId());
		assertEquals(5, backRoom.getParticipatorLimit());
		assertEquals("王\"老师\"/数学", backRoom.getTeacher().getName());
		// Serializing the read copy again must give the identical string, so nothing was lost or
		// reordered.
		assertEquals(json, factory.serialize(back));
	}

	@Test
	public void aLongListModelIsExternalizedAndReadBack() throws Exception {
		WClassroomList list = new WClassroomList();
		for (int i = 0; i < 10000; i++) {
			WClassroom room = new WClassroom();
			room.setId(i);
			list.add(room);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream flushes it before its bytes are read.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(list);
		}
		WClassroomList back = (WClassroomList) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(10000, back.getValues().size());
		// The last element keeps id 9999, so both order and values survive.
		assertEquals(9999, back.get(9999).getId());
	}
}
