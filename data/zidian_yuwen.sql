-- zidian_yuwen.db: the characters of the book's word lists, and 霜 (in 静夜思's text, in no list). _id is the Unicode code point;
-- fzi, py and pinyin are wrapped in '#' (ZiTable strips the first and last character).
-- jiegou: 1 独体, 2 上下, 4 左右, 6 半包围. Input-method codes are left empty.
CREATE TABLE zi (_id INTEGER PRIMARY KEY, zi TEXT, fzi TEXT, py TEXT, zipin INTEGER, pinyin TEXT, wubi TEXT, cangjie TEXT, zhengma TEXT, sijiao TEXT, bushou TEXT, jiegou INTEGER, zongbihua INTEGER, buwaibihua INTEGER, bishunbianhao TEXT, chaizibishun TEXT);
CREATE TABLE z (zi TEXT, fzi TEXT, py TEXT, pinyin TEXT, bushou TEXT, jiegou INTEGER, zongbihua INTEGER, buwaibihua INTEGER);
INSERT INTO z VALUES
 ('月', '', 'yue', 'yuè', '月', 1, 4, 0),
 ('明', '', 'ming', 'míng', '日', 4, 8, 4),
 ('地', '', 'di', 'dì', '土', 4, 6, 3),
 ('床', '', 'chuang', 'chuáng', '广', 6, 7, 4),
 ('低', '', 'di', 'dī', '亻', 4, 7, 5),
 ('思', '', 'si', 'sī', '心', 2, 9, 5),
 ('故', '', 'gu', 'gù', '攵', 4, 9, 5),
 ('春', '', 'chun', 'chūn', '日', 2, 9, 5),
 ('花', '', 'hua', 'huā', '艹', 2, 7, 4),
 ('雨', '', 'yu', 'yǔ', '雨', 1, 8, 0),
 ('眠', '', 'mian', 'mián', '目', 4, 10, 5),
 ('晓', '曉', 'xiao', 'xiǎo', '日', 4, 10, 6),
 ('鸟', '鳥', 'niao', 'niǎo', '鸟', 1, 5, 0),
 ('声', '聲', 'sheng', 'shēng', '士', 2, 7, 4),
 ('白', '', 'bai', 'bái', '白', 1, 5, 0),
 ('水', '', 'shui', 'shuǐ', '水', 1, 4, 0),
 ('毛', '', 'mao', 'máo', '毛', 1, 4, 0),
 ('鹅', '鵝', 'e', 'é', '鸟', 4, 12, 7),
 ('歌', '', 'ge', 'gē', '欠', 4, 14, 10),
 ('绿', '綠', 'lv', 'lǜ', '纟', 4, 11, 8),
 ('红', '紅', 'hong', 'hóng', '纟', 4, 6, 3),
 ('山', '', 'shan', 'shān', '山', 1, 3, 0),
 ('人', '', 'ren', 'rén', '人', 1, 2, 0),
 ('看', '', 'kan', 'kàn', '目', 2, 9, 4),
 ('远', '遠', 'yuan', 'yuǎn', '辶', 6, 7, 4),
 ('近', '', 'jin', 'jìn', '辶', 6, 7, 4),
 ('听', '聽', 'ting', 'tīng', '口', 4, 7, 4),
 ('惊', '驚', 'jing', 'jīng', '忄', 4, 11, 8),
 ('霜', '', 'shuang', 'shuāng', '雨', 2, 17, 9);
INSERT INTO zi SELECT unicode(zi), zi, CASE fzi WHEN '' THEN '' ELSE '#' || fzi || '#' END, '#' || py || '#', 100 - rowid,
 '#' || pinyin || '#', '', '', '', '', bushou, jiegou, zongbihua, buwaibihua, '', '' FROM z;
DROP TABLE z;
